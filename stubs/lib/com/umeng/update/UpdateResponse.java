// Stand-in for Umeng update (com.umeng.update.UpdateResponse): a newer version on offer (never, here).
package com.umeng.update;

public class UpdateResponse {

	public String version;
}
