/*
 * Fetches another user's profile by fid and parses it into a UserInforDetailModel. getResult sends
 * fid under the opt header through HttpManagerPost.send. parseResult copies the scalar fields from
 * dt, reduces the ly array to its fu strings and turns the integer ib into a boolean.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     获取别人的信息
 * */
public class GetFriendDetailInformation1013Engine {
    /**
     * maps must hold fid. A missing entry throws NullPointerException from toString.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1013");
        params.addQueryStringParameter("fid",maps.get("fid").toString());
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    /**
     * Returns null when the reply is rejected or any JSONException occurs. Every key read below
     * must be present in dt with a compatible type, or the whole profile is lost.
     */
    public static UserInforDetailModel parseResult(String json) {
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                if(jObj != null){
                    UserInforDetailModel userModel = new UserInforDetailModel();
                    JSONObject jobj = jObj.getJSONObject("dt");
                    userModel.setFid(jobj.getString("fid"));
                    userModel.setGz(jobj.getString("gz"));
                    userModel.setNn(jobj.getString("nn"));
                    userModel.setImg(jobj.getString("img"));
                    userModel.setGd(jobj.getInt("gd"));
                    userModel.setJob(jobj.getString("job"));
                    userModel.setSc(jobj.getString("sc"));
                    userModel.setHb(jobj.getString("hb"));
                    userModel.setSg(jobj.getString("sg"));
                    userModel.setAlb(jobj.getString("alb"));
                    // Only each ly entry's fu value is kept and its other keys are ignored. An
                    // empty ly gives an empty list, and an entry without fu throws.
                    List<String> ly = new ArrayList<String>();
                    JSONArray lyArray = jobj.getJSONArray("ly");
                    for(int s =0;s<lyArray.length();s++){
                        JSONObject item = lyArray.getJSONObject(s);
                        String fu = item.getString("fu");
                        ly.add(fu);
                    }
                    userModel.setLy(ly);
                    userModel.setHm(jobj.getString("hm"));
                    // Any nonzero ib, such as 1 or 2, becomes true. Only 0 gives false.
                    userModel.setIb(jobj.getInt("ib") == 0 ? false : true);
                    userModel.setCp(jobj.getString("cp"));
                    userModel.setFu(jobj.getString("fu"));
                    userModel.setFo(jobj.getInt("fo"));
                    // ag is read as a string here, whereas the UserInforModel parsers read ag with
                    // getInt. getString turns a numeric 25 into "25".
                    userModel.setAg(jobj.getString("ag"));
                    userModel.setFn(jobj.getString("fn"));
                    return userModel;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a rejected reply or after a caught JSONException. Both cases look the same to
        // the caller.
        return null;
    }
}
