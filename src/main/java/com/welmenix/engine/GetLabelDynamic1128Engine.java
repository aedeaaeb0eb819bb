/*
 * Builds and sends operation 1128 with a tgc and a page number, returning whatever
 * HttpManagerPost.send gives back without parsing the reply.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetLabelDynamic1128Engine
{
    /**
     * The request uses the same opt header and parameters as GetLabelInformation1128Engine, but
     * this method is static and needs no instance. Both "tgc" and "pg" must be non-null.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1128");
        rqParams.addQueryStringParameter("tgc", keyAndValues.get("tgc").toString());
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }
}
