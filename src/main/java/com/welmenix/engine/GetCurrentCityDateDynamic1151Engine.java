/*
 * Sends operation 1151 with sid, fid and pg taken from the caller's map as query parameters and
 * returns the HttpManagerDetail from HttpManagerPost.send; no parser is defined, so reading the
 * reply is left to the callback. Each key must map to a non-null value.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetCurrentCityDateDynamic1151Engine {

    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> commonCallback, Map<String, Object> params,
                                                  Context context) {
        final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
        xparams.addHeader("opt", "1151");
        xparams.addQueryStringParameter("sid", params.get("sid").toString());
        xparams.addQueryStringParameter("fid", params.get("fid").toString());
        xparams.addQueryStringParameter("pg", params.get("pg").toString());
        return HttpManagerPost.send(30000, commonCallback, xparams, context);
    }

}
