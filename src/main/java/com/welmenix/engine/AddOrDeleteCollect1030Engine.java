/*
 * Sends a collect or uncollect request under operation code 1030 and reads back whether it
 * succeeded. getResult copies four required values from params into the query string and hands the
 * request to HttpManagerPost. The caller later passes the raw reply text to parseResult, which
 * leaves the decision entirely to BaseEngine.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 收藏/取消收藏
 */
public class AddOrDeleteCollect1030Engine {

    // 收藏/取消收藏
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1030");
        // fid, tid, ty and op are all read unconditionally, so each must be present in params or
        // toString throws.
        requestParams.addQueryStringParameter("fid", params.get("fid").toString());
        requestParams.addQueryStringParameter("tid", params.get("tid").toString());
        requestParams.addQueryStringParameter("ty", params.get("ty").toString());
        requestParams.addQueryStringParameter("op", params.get("op").toString());

        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

    /**
     * {
     * "dt":"",
     * "rs":"100"
     * }
     *
     * @param response
     * @return 正常返回
     */
    public static boolean parseResult(String response) {

        // This variant takes no Context. Success means rs is "100" and msg exists; dt is not read.
        return BaseEngine.parseBaseResult(response);

    }
}
