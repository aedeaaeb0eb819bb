/*
 * Requests a page of dynamics for one film label with operation 1175, sending mid and pg from the
 * caller's map as query parameters. Both keys need non-null values, and the reply is left to the
 * callback since no parser is defined.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 影视影视标签页--动态
 */
public class GetFilmLableDynamic1175Engine {

    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
                                                  Context context) {
        final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
        xparams.addHeader("opt", "1175");
        xparams.addQueryStringParameter("mid", params.get("mid").toString());
        xparams.addQueryStringParameter("pg", params.get("pg").toString());
        return HttpManagerPost.send(30000, callback, xparams, context);
    }



}
