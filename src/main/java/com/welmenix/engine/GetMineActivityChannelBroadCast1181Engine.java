/*
 * Sends operation 1181 with a page number and parses up to six entries of the reply's dt.al array
 * into ActivityMainModel objects. getResult dispatches the request through HttpManagerPost.send.
 * parseResult is applied to the reply text and returns null on a rejected reply or a
 * JSONException.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivityMainModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetMineActivityChannelBroadCast1181Engine
{
    /**
     * The map must contain a non-null "pg" value. No other parameters are sent besides the opt
     * header.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1181");
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static List<ActivityMainModel> parseResult(String result)
    {
        try
        {
            // This early return gives the same null as a JSONException, so a null result does not
            // say which of the two happened.
            if(!BaseEngine.parseBaseResult(result))
                return null;
            JSONObject json=new JSONObject(result);
            if(json!=null)
            {
                JSONArray arrays=json.getJSONObject("dt").getJSONArray("al");
                List<ActivityMainModel> activityMainModels=new ArrayList<ActivityMainModel>();
                JSONObject item;
                ActivityMainModel activityMainModel;
                for(int i=0;i<arrays.length();i++)
                {
                    // Only indices 0 to 5 are parsed, so the list holds at most six items. For
                    // example, ten entries yield the first six, and three entries yield all three.
                    if(i<6)
                    {
                        item=arrays.getJSONObject(i);
                        activityMainModel=new ActivityMainModel();
                        activityMainModel.setAid(item.getString("aid"));
                        activityMainModel.setAn(item.getString("an"));
                        activityMainModel.setImg(item.getString("img"));
                        activityMainModel.setSt(item.getString("st"));
                        activityMainModel.setEt(item.getString("et"));
                        activityMainModel.setPsid(item.getString("psid"));
                        activityMainModel.setPn(item.getString("pn"));
                        activityMainModel.setDc(item.getString("dc"));
                        // itc, atc, ivc, it and ia must be numeric, and the string fields must all
                        // be present. Any failure throws JSONException and returns null for the
                        // whole list.
                        activityMainModel.setItc(item.getInt("itc"));
                        activityMainModel.setAtc(item.getInt("atc"));
                        activityMainModel.setIvc(item.getInt("ivc"));
                        activityMainModel.setIt(item.getInt("it"));
                        activityMainModel.setIa(item.getInt("ia"));
                        activityMainModel.setPs(item.getString("ps"));
                        activityMainModels.add(activityMainModel);
                    }else
                        break;
                }
                return activityMainModels;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
