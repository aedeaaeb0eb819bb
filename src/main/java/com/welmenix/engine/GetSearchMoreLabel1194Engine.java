/*
 * Sends the opt 1194 search request and converts dt.stl in the reply into LabelFilmInforModel
 * items, in array order. Only iw is encoded with StringCodeUtils.toUTF8, and pg is sent as its
 * plain string form.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetSearchMoreLabel1194Engine {
    /**
     * The map must contain non-null iw and pg, otherwise toString throws NullPointerException.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1194");
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(map.get("iw").toString()));
        params.addQueryStringParameter("pg", map.get("pg").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    /**
     * A failed base check or any thrown JSONException yields null. An empty stl yields an empty
     * list.
     */
    public static List<LabelFilmInforModel> parseResult(String result) {
        try {
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("stl");
                List<LabelFilmInforModel> list = new ArrayList<LabelFilmInforModel>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LabelFilmInforModel model = new LabelFilmInforModel();
                        // tgid is read with getString, so a numeric tgid in the reply is accepted
                        // and stored as text. lv, tgp and fo must be numeric or the whole parse
                        // fails.
                        model.setTgid(object.getString("tgid"));
                        model.setTgic(object.getString("tgic"));
                        model.setLv(object.getInt("lv"));
                        model.setTgp(object.getInt("tgp"));
                        model.setTgc(object.getString("tgc"));
                        model.setFo(object.getInt("fo"));
                        list.add(model);
                    }
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
