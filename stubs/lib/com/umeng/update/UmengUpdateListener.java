// Stand-in for Umeng update (com.umeng.update.UmengUpdateListener): the answer of an update check (status 0 = an
// update, 1 = none).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
