/*
 * Builds the request for the users who praised a given tgid and parses the reply into
 * UserInforModel objects. getResult puts tgid and pg on the query string, tags the request with
 * the opt header and passes it to HttpManagerPost.send, which returns an HttpManagerDetail and
 * reports to the callback. parseResult takes a reply body of the dt.ly shape. The two static
 * methods share no state.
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
 * @des 点赞的人
 *
 */
public class GetFilmPraised1163Engine {
    /**
     * maps must hold both tgid and pg. If either is missing, toString throws NullPointerException
     * before any request is built. Values go out as query text, so an Integer 2 for pg is sent as
     * "2".
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1163");
        params.addQueryStringParameter("tgid", maps.get("tgid").toString()); //类型ID
        params.addQueryStringParameter("pg", maps.get("pg").toString());            //分页索引
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    /**
     * Returns null when BaseEngine.parseBaseResult rejects the json or any JSON read fails. An
     * empty ly array yields an empty list rather than null, so callers can tell a failed page from
     * an empty one.
     */
    public static List<UserInforModel> parseResult(String json) {
        List<UserInforModel> sclt = null;
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                if (jObj != null) {
                    // Every ly entry must carry all seven keys with the expected types. One
                    // missing key makes getString or getInt throw JSONException, and the users
                    // already parsed are discarded.
                    JSONArray listArray = jObj.getJSONObject("dt").getJSONArray("ly");
                    sclt = new ArrayList<UserInforModel>();
                    UserInforModel labelFilmInforModel;
                    for (int s = 0; s < listArray.length(); s++) {
                        JSONObject item = listArray.getJSONObject(s);
                        labelFilmInforModel = new UserInforModel();
                        labelFilmInforModel.setFid(item.getString("fid"));
                        labelFilmInforModel.setNn(item.getString("nn"));
                        labelFilmInforModel.setGd(item.getInt("gd"));
                        labelFilmInforModel.setFu(item.getString("fu"));
                        labelFilmInforModel.setAg(item.getInt("ag"));
                        labelFilmInforModel.setFo(item.getInt("fo"));
                        labelFilmInforModel.setSg(item.getString("sg"));
                        sclt.add(labelFilmInforModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to null here drops the partly filled list, so a caller never receives a
            // half-parsed page.
            sclt = null;
        }
        return sclt;
    }
}
