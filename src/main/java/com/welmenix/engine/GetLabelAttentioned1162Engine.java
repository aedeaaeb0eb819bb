/*
 * Builds and sends operation 1162 with a tgid and a page number, returning the HttpManagerDetail
 * from HttpManagerPost.send and leaving reply parsing to the caller.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 标签热门被关注度
 */
public class GetLabelAttentioned1162Engine
{
    /**
     * Both "tgid" and "pg" must be non-null in the map. Each is sent as a string query parameter,
     * in that order.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1162");
        rqParams.addQueryStringParameter("tgid", keyAndValues.get("tgid").toString());
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

}
