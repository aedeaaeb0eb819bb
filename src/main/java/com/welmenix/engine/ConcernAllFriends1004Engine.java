/*
 * Sends a single fid under operation code 1004 and reports through BaseEngine whether the server
 * accepted it.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 一键关注
 */
public class ConcernAllFriends1004Engine {


    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1004");
        // fid is the only input and must be present in params.
        requestParams.addQueryStringParameter("fid", params.get("fid").toString());

        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

    /**
     * @param response
     * @return 正常返回
     */
    public static boolean parseResult(String response) {

        // The reply payload is not read; only the rs and msg check counts.
        return BaseEngine.parseBaseResult(response);

    }

}
