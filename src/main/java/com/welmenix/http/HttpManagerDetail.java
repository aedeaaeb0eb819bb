/*
 * Mutable holder for one network request: the xUtils RequestParams sent, the Callback.Cancelable
 * handle of the running call, an int code and an int network type, each read and written through
 * its own getter and setter.
 */
package com.welmenix.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class HttpManagerDetail {
    // 请求网络码
    private int httpCode = 0;
    // 网络状态
    private int netWorkType = 0;
    // 网络请求句柄
    private Callback.Cancelable cancelable = null;
    // 网络请求数据
    private RequestParams requestParams = null;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    /**
     * Stays null until setCancelable is called, so a caller must check for null before cancelling
     * through it.
     */
    public Callback.Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

}
