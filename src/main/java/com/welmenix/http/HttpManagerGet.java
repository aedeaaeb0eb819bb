/*
 * Adds nothing to HttpManager and only inherits its protected getUrl.
 */
package com.welmenix.http;

public class HttpManagerGet extends HttpManager {

}
