/*
 * Sends a paged request for dynamics, carrying pg as a query value under the opt header. It
 * returns the HttpManagerDetail from HttpManagerPost.send and leaves reply handling to the
 * callback.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     热门点动态
 */
public class GetHotDynamic1129Engine {
    /**
     * maps must hold pg, or toString throws NullPointerException before any request is made.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> maps,
                                                  final Context context){
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1129");
        params.addQueryStringParameter("pg", maps.get("pg").toString());//分页索引
        return HttpManagerPost.send(30000, callback, params, context);
    }
}
