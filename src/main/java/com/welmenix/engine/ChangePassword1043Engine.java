/*
 * Sends a password change request under operation code 1043 and reports whether the server
 * accepted it. The op value travels in the query string, while old and, when supplied, new go in
 * the request body. parseResult wraps the shared BaseEngine check.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 修改密码
 */
public class ChangePassword1043Engine {


    // 修改密码
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1043");
        requestParams.addQueryStringParameter("op", params.get("op").toString());
        // old is required. new is optional and is sent only when the key exists in params.
        requestParams.addBodyParameter("old", params.get("old").toString());
        if (params.containsKey("new")) {
            requestParams.addBodyParameter("new", params.get("new").toString());
        }
        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

//    {"dt":"","rs":"100"}

    /**
     * @param response
     * @return 正常返回
     */
    public static boolean parseResult(String response, Context context) {

        boolean bool = false;

        try {
            // parseBaseResult already catches JSONException, so this outer catch only handles
            // other exceptions, and any of them leaves the result false.
            bool = BaseEngine.parseBaseResult(response);
        } catch (Exception e) {

        }

        return bool;
    }
}
