/*
 * Sends the opt 1193 search request and maps dt.ml of the reply into LabelFilmModel items,
 * shortening each rt value into a date text. iw goes through StringCodeUtils.toUTF8, and pg is
 * sent as its plain string form.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetSearchMoreMovies1193Engine {
    /**
     * Non-null iw and pg entries are required in the map, or toString throws NullPointerException.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1193");
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(map.get("iw").toString()));
        params.addQueryStringParameter("pg", map.get("pg").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    /**
     * Returns null on a rejected reply or a JSONException, and otherwise a list in ml order.
     */
    public static List<LabelFilmModel> parseResult(String result) {
        try {
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("ml");
                List<LabelFilmModel> list = new ArrayList<LabelFilmModel>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        LabelFilmModel model = new LabelFilmModel();
                        model.setMid(object.getInt("mid"));
                        // The reply key mn feeds setName, and img feeds setIcon.
                        model.setName(object.getString("mn"));
                        model.setIcon(object.getString("img"));
                        String release = object.getString("rt");
                        // drop the last eight characters of the release time
                        model.setDate(release.substring(0, Math.max(0, release.length() - 8)));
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
