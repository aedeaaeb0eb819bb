/*
 * Sends operation 1152 for one tgid and parses the dt.stl array of the reply into LabelModel
 * objects. getResult dispatches the request through HttpManagerPost.send. parseResult runs on the
 * reply text and builds the list only after BaseEngine.parseBaseResult accepts it.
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
 * 获取一个标签下总表
 */
public class GetLabel1152Engine
{
    /**
     * The map must contain a non-null "tgid" value. It is sent as a query parameter next to the
     * opt header that selects operation 1152.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1152");
        rqParams.addQueryStringParameter("tgid", keyAndValues.get("tgid").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static List<LabelModel> parseResult(String result)
    {
        try
        {
            // The list starts as null, so a reply rejected by the base check returns null through
            // the same statement that returns a parsed list.
            List<LabelModel> labelModels=null;
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                json=json.getJSONObject("dt");
                JSONArray array=json.getJSONArray("stl");
                JSONObject jo;
                labelModels=new ArrayList<LabelModel>();
                LabelModel labelModel;
                if(array!=null)
                {
                    for(int i=0;i<array.length();i++)
                    {
                        jo=array.getJSONObject(i);
                        labelModel=new LabelModel();
                        labelModel.setTgc(jo.getString("tgc"));
                        // Here tgid and tgp are read as ints, while GetHotLable1170Engine reads
                        // the same keys as strings. A non-numeric value therefore throws
                        // JSONException, and the whole call returns null.
                        labelModel.setTgid(jo.getInt("tgid"));
                        labelModel.setTgic(jo.getString("tgic"));
                        labelModel.setTgp(jo.getInt("tgp"));
                        labelModels.add(labelModel);
                    }
                }
            }
            return labelModels;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
