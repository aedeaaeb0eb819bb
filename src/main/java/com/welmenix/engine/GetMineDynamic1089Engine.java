/*
 * Sends a request with operation code 1089 carrying a page number and an fid, and provides
 * parseResult, which checks the reply and reads its "dt" object.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 我关注动态
 *
 */
public class GetMineDynamic1089Engine {
    /**
     * @param callback
     * @param map      pg , fid
     * @param context
     * @return
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
                                                  Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
        // The route is shared with the other engines, and this opt value selects 1089.
        params.addHeader("opt", "1089");
        // Both pg and fid are required. Either one missing makes toString throw
        // NullPointerException, and nothing is sent.
        params.addQueryStringParameter("pg", map.get("pg").toString());
        params.addQueryStringParameter("fid", map.get("fid").toString());
        HttpManagerDetail result = HttpManagerPost.send(30000, callback, params, context);
        return result;
    }

    public static List<UserInforModel> parseResult(String result, Context context) {
        try {
            // The reply is read only after BaseEngine.parseBaseResult accepts it. A missing "dt"
            // throws JSONException, which is caught and printed.
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject root = new JSONObject(result);
                if (null != root) {
                    root.getJSONObject("dt");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
