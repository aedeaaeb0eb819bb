/*
 * Sends a paged request with operation code 1122 through HttpManagerPost and offers parseResult
 * for reading the reply's "dt" object.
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
 * 我的收藏
 */
public class GetMineCollect1122Engine {
    /**
     * get collect
     *
     * @param callback
     * @param map      key pg
     * @param context
     * @return
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
                                                  Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
        // The opt header carries 1122, which is the only value that differs from the other
        // engines' requests to this route.
        params.addHeader("opt", "1122");
        // pg must be in the map. A missing key throws NullPointerException before sending.
        params.addQueryStringParameter("pg", map.get("pg").toString());
        HttpManagerDetail result = HttpManagerPost.send(30000, callback, params, context);
        return result;

    }

    public static List<UserInforModel> parseResult(String result, Context context) {
        try {
            // The body is read only after BaseEngine.parseBaseResult accepts it. A "dt" that is
            // missing or not an object raises JSONException, which is printed below.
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
