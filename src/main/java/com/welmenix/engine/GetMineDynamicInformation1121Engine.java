/*
 * Sends a request with operation code 1121 for a given fid and page through HttpManagerPost. The
 * callback receives the reply, and this class has no parser.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 我旅行动态信息
 *
 */
public class GetMineDynamicInformation1121Engine {
    /**
     * @param callback
     * @param map      fid,pg
     * @param context
     * @return
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
                                                  Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
        params.addHeader("opt", "1121");
        // fid and pg must both be in the map. A missing one throws NullPointerException before the
        // send.
        params.addQueryStringParameter("fid", map.get("fid").toString());
        params.addQueryStringParameter("pg", map.get("pg").toString());
        HttpManagerDetail result = HttpManagerPost.send(30000, callback, params, context);
        return result;
    }
}
