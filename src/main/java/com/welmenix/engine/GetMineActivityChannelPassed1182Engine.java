/*
 * Fetches one page of activities with operation code 1182 and maps the reply onto
 * ActivityMainModel. getResult only builds and sends the request. The response string must then be
 * passed to parseResult, which reads "dt.al" the same way the 1183 and 1184 engines do. The
 * methods keep no shared state.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 我经过的活动
 */
public class GetMineActivityChannelPassed1182Engine {
    /**
     * @param callback
     * @param map      key pg
     * @param context
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
                                                  Map<String, Object> map, Context context) {
        // This is the shared route, and the request is marked as 1182 only by the opt header that
        // follows.
        RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");
        params.addHeader("opt", "1182");
        // pg must be present in the map. Otherwise toString on null throws NullPointerException.
        params.addQueryStringParameter("pg", map.get("pg").toString());
        // Sending is delegated to HttpManagerPost.send with 30000 and the given callback, and the
        // HttpManagerDetail it gives back is returned.
        HttpManagerDetail result = HttpManagerPost.send(30000, callback, params, context);
        return result;
    }

    public static List<ActivityMainModel> parseResult(String result) {
        JSONObject dt;
        JSONArray al;
        try {
            // BaseEngine.parseBaseResult decides first whether the reply is used at all. If it
            // returns false, the result is null.
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject root = new JSONObject(result);
                if (null != root) {
                    dt = root.getJSONObject("dt");
                    al = dt.getJSONArray("al");
                    List<ActivityMainModel> list = new ArrayList<ActivityMainModel>();
                    // The list mirrors "al" in order and length. For example, four entries give
                    // four models, and none gives an empty list.
                    for (int i = 0; i < al.length(); i++) {
                        JSONObject object = al.getJSONObject(i);
                        ActivityMainModel model = new ActivityMainModel();
                        // A single item with a missing key, or a non-numeric value for one of the
                        // five int fields, throws JSONException and loses the entire list.
                        model.setAid(object.getString("aid"));
                        model.setAn(object.getString("an"));
                        model.setImg(object.getString("img"));
                        model.setSt(object.getString("st"));
                        model.setEt(object.getString("et"));
                        model.setPsid(object.getString("psid"));
                        model.setPn(object.getString("pn"));
                        model.setDc(object.getString("dc"));
                        model.setItc(object.getInt("itc"));
                        model.setAtc(object.getInt("atc"));
                        model.setIvc(object.getInt("ivc"));
                        model.setIt(object.getInt("it"));
                        model.setIa(object.getInt("ia"));
                        model.setPs(object.getString("ps"));
                        list.add(model);
                    }
                    return list;

                }
            }
        } catch (JSONException e) {
            // The exception is only printed, so a malformed reply reaches the caller as null.
            e.printStackTrace();
        }
        return null;
    }
}
