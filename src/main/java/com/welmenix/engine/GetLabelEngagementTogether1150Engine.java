/*
 * Sends operation 1150 with a ty value and a page number and turns the reply's dt.ly array into
 * UserInforModel objects. getResult dispatches the request through HttpManagerPost.send.
 * parseResult is called later on the reply text and only builds the list once
 * BaseEngine.parseBaseResult accepts it.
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

public class GetLabelEngagementTogether1150Engine
{
    /**
     * The map must hold non-null "ty" and "pg" entries, since each is converted with toString
     * before it is added as a query parameter.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1150");
        rqParams.addQueryStringParameter("ty", keyAndValues.get("ty").toString());
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static List<UserInforModel> parseResult(String result)
    {
        try
        {
            // The list stays null when the base check rejects the reply, so that case returns null
            // through the same statement that returns a parsed list.
            List<UserInforModel> userInfors=null;
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                if(json!=null)
                {
                    JSONObject dt=json.getJSONObject("dt");
                    JSONArray userInforArray=dt.getJSONArray("ly");
                    userInfors=new ArrayList<UserInforModel>();
                    for(int i=0;i<userInforArray.length();i++)
                    {
                        JSONObject item=userInforArray.getJSONObject(i);
                        UserInforModel user=new UserInforModel();
                        // Every user entry must have fid, nn, fu and sg, plus numeric gd, ag and
                        // fo. Any missing or non-numeric field throws JSONException, discarding
                        // the whole list and returning null.
                        user.setFid(item.getString("fid"));
                        user.setNn(item.getString("nn"));
                        user.setGd(item.getInt("gd"));
                        user.setFu(item.getString("fu"));
                        user.setAg(item.getInt("ag"));
                        user.setFo(item.getInt("fo"));
                        user.setSg(item.getString("sg"));
                        userInfors.add(user);
                    }
                }
            }
            return userInfors;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
