/*
 * Fetches a page of user entries with operation code 1168 and turns them into UserInforModel
 * objects. getResult sends the request with an optional page number. The caller passes the
 * response string to parseResult, which reads "dt.ly". The methods share no state.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 最新达人测评
 *
 */
public class GetNewPersonReport1168Engine {

    /**
     * @param map key pg 分页
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
                                                  Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travel.example:8082/route.html?");

        params.addHeader("opt", "1168");
        // pg is added only when present, so an empty map sends just the opt header.
        if (map.get("pg") != null) {
            params.addQueryStringParameter("pg", map.get("pg").toString());
        }

        HttpManagerDetail result = HttpManagerPost.send(30000, callback, params, context);
        return result;

    }

    public static List<UserInforModel> parseResult(String result) {
        JSONObject dt;
        JSONArray ly;
        try {
            // Nothing is parsed unless BaseEngine.parseBaseResult accepts the response, and a
            // rejected one yields null.
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject root = new JSONObject(result);
                if (null != root) {
                    dt = root.getJSONObject("dt");
                    // Entries are read from "ly", the same key the 1172 visitor engine uses.
                    ly = dt.getJSONArray("ly");

                    List<UserInforModel> list = new ArrayList<UserInforModel>();
                    // One model is made per entry, in order. For example, "ly" with two entries
                    // gives a two-element list, and an empty "ly" gives an empty list.
                    for (int i = 0; i < ly.length(); i++) {
                        JSONObject object = ly.getJSONObject(i);
                        UserInforModel model = new UserInforModel();
                        // Besides the strings, fo, ag and gd are read as ints. Any missing key or
                        // non-numeric int throws JSONException and discards every model.
                        model.setFid(object.getString("fid"));
                        model.setNn(object.getString("nn"));
                        model.setSg(object.getString("sg"));
                        model.setFu(object.getString("fu"));
                        model.setFo(object.getInt("fo"));
                        model.setAg(object.getInt("ag"));
                        model.setGd(object.getInt("gd"));
                        list.add(model);
                    }
                    return list;

                }
            }
        } catch (JSONException e) {
            // Parse errors are printed and swallowed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
