/*
 * Requests the discovery page's user list and wraps it in a FindingLoginedModle. getResult adds no
 * query values, only the opt header, before calling HttpManagerPost.send. parseResult reads dt.ly
 * into UserInforModel objects with the same seven fields the praised-users parser uses, and stores
 * them with setLy.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FindingLoginedModle;
import com.welmenix.model.UserInforModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     获取发现首页数据的人
 *
 */
public class GetFindingsLogined1127Engine  {
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> maps,
                                                  final Context context){
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1127");
        return HttpManagerPost.send(30000, callback, params, context);
    }

    /**
     * Returns the model only on the success path. A rejected reply, or any exception such as a
     * missing key, gives null. This parser catches every Exception, not just JSONException, so
     * runtime failures inside it also end as null.
     */
    public static FindingLoginedModle parseResult(String json, Context context) {
        FindingLoginedModle ft = new FindingLoginedModle();
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                if (jObj != null) {
                    List<UserInforModel> ly = new ArrayList<UserInforModel>();
                    UserInforModel userInforModel;
                    JSONObject jobj = jObj.getJSONObject("dt");

                    JSONArray pslArray = jobj.getJSONArray("ly");
                    // Every ly entry must carry fid, nn, gd, fu, fo, ag and sg. One missing key
                    // sends control to the catch and the whole result becomes null.
                    for (int s = 0; s < pslArray.length(); s++) {
                        JSONObject item = pslArray.getJSONObject(s);
                        userInforModel = new UserInforModel();
                        userInforModel.setFid(item.getString("fid"));
                        userInforModel.setNn(item.getString("nn"));
                        userInforModel.setGd(item.getInt("gd"));
                        userInforModel.setFu(item.getString("fu"));
                        userInforModel.setFo(item.getInt("fo"));
                        userInforModel.setAg(item.getInt("ag"));
                        userInforModel.setSg(item.getString("sg"));
                        ly.add(userInforModel);
                    }
                    ft.setLy(ly);
                    // Returning inside the branch skips the null assignment below. That assignment
                    // is reached only when parseBaseResult rejects the json.
                    return ft;
                }
            }
            // The pre-built empty model is turned into null here, so callers never receive an
            // empty FindingLoginedModle for a rejected reply.
            ft = null;
        } catch (Exception e) {
            e.printStackTrace();
            ft = null;
        }
        return ft;
    }

}
