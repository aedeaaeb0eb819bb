/*
 * Sends the request with opt header 1196, carrying psid and op from paramsMap, and reports whether
 * the reply passes the shared base check.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 场地详情预定
 */
public class PositionWonderfulActivitySubscribe1196Engine {
    /**
     * 场地详情预定
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1196");

        // Both psid and op must be present in paramsMap; a missing key throws NullPointerException
        // from toString before the request is built.
        params.addQueryStringParameter("psid", paramsMap.get("psid").toString());//场地ID
        params.addQueryStringParameter("op", paramsMap.get("op").toString());//操作，0:预约，1:取消预约

        mManagerDetail = HttpManagerPost.send(30000, mCommonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * 场地详情预定返回结果解析
     *
     * @return boolean 解析结果
     */
    public static boolean parseResult(String result) {
        // Nothing from dt is read; success is decided by BaseEngine.parseBaseResult alone.
        return BaseEngine.parseBaseResult(result);
    }
}
