/*
 * Requests opt 1037 with tid, fid and pg as plain query values and converts dt.ly of the reply
 * into UserInforModel items. parseResult builds the list inside a single try and returns null for
 * any rejected or malformed reply.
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
 * 获取同行人的信息	1037
 */
public class GetTogetherFriends1037Engine {

    /**
     * The map must hold non-null tid, fid and pg, or toString throws NullPointerException before
     * sending.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1037");
        params.addQueryStringParameter("tid", map.get("tid").toString());
        params.addQueryStringParameter("fid", map.get("fid").toString());
        params.addQueryStringParameter("pg", map.get("pg").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    public static List<UserInforModel> parseResult(String result) {
        // list stays null unless the base check passes and ly is read, so a rejected reply returns
        // null and an empty ly returns an empty list.
        List<UserInforModel> list = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                if (mJsonObject != null) {
                    JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("ly");
                    list = new ArrayList<UserInforModel>();
                    // ly is used without a null check because getJSONArray throws when the key is
                    // absent, before the loop starts.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        UserInforModel model = new UserInforModel();
                        model.setFid(object.getString("fid"));
                        model.setNn(object.getString("nn"));
                        model.setGd(object.getInt("gd"));
                        model.setFu(object.getString("fu"));
                        model.setAg(object.getInt("ag"));
                        model.setFo(object.getInt("fo"));
                        model.setSg(object.getString("sg"));
                        list.add(model);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The list is assigned before the loop, so elements added before the failing one would
            // otherwise be returned. Resetting it to null means the caller never receives a
            // partial list.
            list = null;
        }
        return list;
    }
}
