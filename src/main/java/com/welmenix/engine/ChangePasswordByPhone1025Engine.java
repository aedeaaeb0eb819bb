/*
 * Builds the operation 1025 request from a verification code vc, a tp value and a pwd, then checks
 * the reply through BaseEngine.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 通过手机号修改密码
 */
public class ChangePasswordByPhone1025Engine {


    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1025");
        requestParams.addQueryStringParameter("vc", params.get("vc").toString());
        // vc and tp are mandatory. A missing key throws here, outside the try below.
        requestParams.addQueryStringParameter("tp", params.get("tp").toString());
        try {
            // Only pwd is guarded. If it is absent, the exception is printed and the request is
            // still sent without a pwd body parameter.
            requestParams.addBodyParameter("pwd", params.get("pwd").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

//    {"dt":"","rs":"100"}

    /**
     * @param response
     * @return 正常返回
     */
    public static boolean parseResult(String response) {

        // Success is decided solely by BaseEngine's check of rs and msg.
        return BaseEngine.parseBaseResult(response);

    }
}
