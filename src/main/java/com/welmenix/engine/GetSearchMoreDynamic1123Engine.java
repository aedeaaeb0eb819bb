/*
 * Builds the opt 1123 search request and turns its reply into DynamicModel items. getResult passes
 * both iw and pg through StringCodeUtils.toUTF8 and hands the params to HttpManagerPost.send with
 * the caller's callback, and the raw reply string is later given to parseResult. For each element
 * of dt.nl, parseResult picks one of three field layouts based on that element's ty value.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.DynamicModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetSearchMoreDynamic1123Engine {
    /**
     * The map must hold non-null iw and pg entries. A missing key makes map.get return null, and
     * toString then throws NullPointerException before any request is built.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1123");
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(map.get("iw").toString()));
        params.addQueryStringParameter("pg", StringCodeUtils.toUTF8(map.get("pg").toString()));
        return HttpManagerPost.send(30000, callback, params, context);
    }

    /**
     * Returns null when the base check fails or any JSON lookup throws. Otherwise it returns a
     * list in dt.nl order, which is empty when that array is empty.
     */
    public static List<DynamicModel> parseResult(String result) {
        try {
            if (!BaseEngine.parseBaseResult(result)) return null;
            JSONObject mJsonObject = new JSONObject(result);
            if (mJsonObject != null) {
                // getJSONObject and getJSONArray throw JSONException when dt or nl is absent, so
                // the call ends in the catch and returns null rather than a partial list.
                JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("nl");
                List<DynamicModel> list = new ArrayList<DynamicModel>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // A ty 0 element must carry every key read here. One missing key aborts
                        // the whole parse, not just this element.
                        if (object.getInt("ty") == 0) {
                            DynamicModel model = new DynamicModel();
                            model.setTy(object.getInt("ty"));
                            model.setFid(object.getString("fid"));
                            model.setTgid(object.getInt("tgid"));
                            model.setCtn(object.getString("ctn"));
                            model.setSid(object.getString("sid"));
                            model.setNn(object.getString("nn"));
                            model.setTgc(object.getString("tgc"));
                            model.setRt(object.getString("rt"));
                            model.setFu(object.getString("fu"));
                            list.add(model);
                        } else if (object.getInt("ty") == 1) {
                            DynamicModel model = new DynamicModel();
                            model.setTy(object.getInt("ty"));
                            model.setTgid(object.getInt("tgid"));
                            model.setFid(object.getString("fid"));
                            model.setCtn(object.getString("ctn"));
                            model.setTgn(object.getInt("tgn"));
                            model.setNn(object.getString("nn"));
                            model.setTgc(object.getString("tgc"));
                            model.setRt(object.getString("rt"));
                            model.setPn(object.getString("pn"));
                            model.setFu(object.getString("fu"));
                            model.setTid(object.getString("tid"));
                            model.setAf(object.getString("af"));
                            list.add(model);
                        } else {
                            DynamicModel model = new DynamicModel();
                            model.setTy(object.getInt("ty"));
                            model.setFu(object.getString("img"));
                            model.setPn(object.getString("pn"));
                            model.setFid(object.getString("psid"));
                            model.setNn(object.getString("pcn"));
                            model.setAf(object.getString("ps"));

                            list.add(model);
                        }
                    }
                }
                return list;
            }
        } catch (JSONException e) {
            // Only JSONException is caught. The trace is printed and control falls through to the
            // null return.
            e.printStackTrace();
        }
        return null;
    }
}
