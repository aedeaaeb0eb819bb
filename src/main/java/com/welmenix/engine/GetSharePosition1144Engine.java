/*
 * Requests a share URL for opt 1144 using only psid, and reads dt.url from the reply. parseResult
 * returns that string, or null when the base check rejects the reply or a JSON lookup throws.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1144	分享POI 拿到URL
 */
public class GetSharePosition1144Engine {

    /**
     * psid must be present and non-null in the map, or toString throws NullPointerException.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1144");
        params.addQueryStringParameter("psid", map.get("psid").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    public static String parseResult(String result) {
        try {
            String data = null;
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                // A missing dt or url throws JSONException, which is caught and turned into a null
                // return.
                JSONObject object = mJsonObject.getJSONObject("dt");
                if (mJsonObject != null) {
                    data = object.getString("url");
                }
            }
            // data is still null here when the base check failed.
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
