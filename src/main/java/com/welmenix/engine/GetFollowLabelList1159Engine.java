/*
 * Requests one page of labels the user follows and parses them into LabelModel objects. getResult
 * puts pg on the query string and sends through HttpManagerPost.send. parseResult reads dt.stl and
 * copies tgid, tgic, tgp and tgc from each entry.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     我关注的标签列表
 *
 */
public class GetFollowLabelList1159Engine {
    /**
     * maps must contain pg. Otherwise toString throws NullPointerException.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1159");
        params.addQueryStringParameter("pg", maps.get("pg").toString());         //页码
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    /**
     * Returns null when the reply is rejected or any JSON read fails. It returns an empty list
     * when stl is empty, so callers can tell a failed page from an empty one.
     */
    public static List<LabelModel> parseResult(String json) {
        List<LabelModel> labelmodels = null;
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                JSONObject jobj = jObj.getJSONObject("dt");
                JSONArray listArray = jobj.getJSONArray("stl");
                labelmodels = new ArrayList<LabelModel>();
                LabelModel labelmodel;
                for (int s = 0; s < listArray.length(); s++) {
                    JSONObject item = listArray.getJSONObject(s);
                    labelmodel = new LabelModel();
                    // tgid and tgp are read as ints, so a non-numeric value in either throws
                    // JSONException and drops the page.
                    labelmodel.setTgid(item.getInt("tgid"));
                    labelmodel.setTgic(item.getString("tgic"));
                    labelmodel.setTgp(item.getInt("tgp"));
                    labelmodel.setTgc(item.getString("tgc"));
                    labelmodels.add(labelmodel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the list here discards partial results, so callers never see a half-parsed
            // page.
            labelmodels = null;
        }
        return labelmodels;
    }
}
