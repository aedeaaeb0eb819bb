/*
 * Sends a paged request for dynamics tied to one film, identified by mid, and returns the
 * HttpManagerDetail from HttpManagerPost.send. The reply is handled by the caller's callback.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des 影片相关动态
 */
public class GetFilmUsed1174Engine {
    /**
     * maps must hold mid and pg. A missing key throws NullPointerException from toString before
     * the request is sent.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1174");
        params.addQueryStringParameter("mid", maps.get("mid").toString()); //影片id
        params.addQueryStringParameter("pg", maps.get("pg").toString());  //页码
        return HttpManagerPost.send(30000,callBack,params,context);
    }
}
