/*
 * Requests one page of a user's photos by fid and pg and parses the reply into ImageModel objects
 * holding iid and url. getResult only builds and sends the request through HttpManagerPost.send,
 * and parseResult reads the dt.img array. The two static methods share no state.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ImageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     获取好友的照片
 *
 */
public class GetFriendPhoto1132Engine {
    /**
     * maps must contain fid and pg. Either missing throws NullPointerException before sending.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1132");
        params.addQueryStringParameter("fid", maps.get("fid").toString());      //用户ID
        params.addQueryStringParameter("pg", maps.get("pg").toString());       //分页索引
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    /**
     * The list is created up front but returned only on success. A rejected reply or a
     * JSONException returns null, while an empty img array returns an empty list.
     */
    public static List<ImageModel> parseResult(String json) {
        List<ImageModel> ltl = new ArrayList<ImageModel>();
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                if(jObj != null){
                    JSONObject jobj = jObj.getJSONObject("dt");
                    JSONArray listArray = jobj.getJSONArray("img");
                    for(int s =0 ;s<listArray.length();s++){
                        // Each entry must have iid and url. One missing key sends control to the
                        // catch, and the photos gathered so far are discarded.
                        JSONObject item = listArray.getJSONObject(s);
                        ImageModel imgModel = new ImageModel();
                        imgModel.setIid(item.getString("iid"));
                        imgModel.setUrl(item.getString("url"));
                        ltl.add(imgModel);
                    }
                    return ltl;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
