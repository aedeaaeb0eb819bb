/*
 * Sends the opt 1061 search request and parses the dt.ly array of the reply into UserInforModel
 * items, one per element, in array order. getResult encodes only iw with StringCodeUtils.toUTF8,
 * while pg is sent in its plain toString form.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetSearchMoreFriends1061Engine {

    /**
     * Both iw and pg must be present and non-null in the map, or toString throws
     * NullPointerException before the request exists.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1061");
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(map.get("iw").toString()));
        params.addQueryStringParameter("pg", map.get("pg").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    /**
     * Returns null when the base check fails or a JSON lookup throws, and an empty list when ly
     * has no elements.
     */
    public static List<UserInforModel> parseResult(String result) {
        try {
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                if (mJsonObject != null) {
                    JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("ly");
                    List<UserInforModel> list = new ArrayList<UserInforModel>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            UserInforModel model = new UserInforModel();
                            // Each element needs all seven keys. getInt accepts numeric strings,
                            // but a missing or non-numeric gd, ag or fo throws and discards the
                            // whole list.
                            model.setFu(object.getString("fu"));
                            model.setFid(object.getString("fid"));
                            model.setNn(object.getString("nn"));
                            model.setGd(object.getInt("gd"));
                            model.setAg(object.getInt("ag"));
                            model.setSg(object.getString("sg"));
                            model.setFo(object.getInt("fo"));
                            list.add(model);
                        }
                    }

                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
