/*
 * Sends operation 1170 with a page number and turns the JSON reply into a list of
 * LabelFilmInforChildModel objects. getResult only builds and dispatches the request through
 * HttpManagerPost.send. The caller then passes the reply text to parseResult, which reads the
 * dt.stl array only after BaseEngine.parseBaseResult accepts the reply.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmInforChildModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 热门标签__标签
 */
public class GetHotLable1170Engine
{
    /**
     * The map must hold a non-null "pg" entry, because toString is called on it directly. The
     * result is whatever HttpManagerPost.send returns for these params, with 30000 passed as its
     * first argument.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1170");
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }
    public static List<LabelFilmInforChildModel> parseResult(String result)
    {
        try
        {
            List<LabelFilmInforChildModel> lables=new ArrayList<LabelFilmInforChildModel>();
            // When the base check rejects the reply, the method falls through to return null, the
            // same value a JSONException produces. An accepted reply with an empty stl array
            // returns an empty list instead.
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                json=json.getJSONObject("dt");
                JSONArray jsonArray=json.getJSONArray("stl");
                JSONObject jsonObject;
                for(int i=0;i<jsonArray.length();i++)
                {
                    jsonObject=jsonArray.getJSONObject(i);
                    LabelFilmInforChildModel lable=new LabelFilmInforChildModel();
                    // Each entry must carry tgid, tgic, tgp, tgc and fo, with fo numeric. A
                    // missing key or a non-numeric fo throws JSONException, which drops every
                    // entry parsed so far and returns null.
                    lable.setTgid(jsonObject.getString("tgid"));
                    lable.setTgic(jsonObject.getString("tgic"));
                    lable.setTgp(jsonObject.getString("tgp"));
                    lable.setTgc(jsonObject.getString("tgc"));
                    lable.setFo(jsonObject.getInt("fo"));
                    lables.add(lable);
                }
                return lables;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
