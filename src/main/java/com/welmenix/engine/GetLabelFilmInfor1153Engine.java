/*
 * Sends operation 1153 for a single tgid and parses the reply into one LabelFilmInforModel with a
 * short child list. parseResult copies the dt object's scalar fields onto the model, then turns at
 * most ten entries of dt.stl into LabelFilmInforChildModel objects. The request and the parse are
 * separate calls, linked by the reply text the caller passes in.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.model.LabelFilmInforModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 标签影视（详情）
 */
public class GetLabelFilmInfor1153Engine
{
    /**
     * The map must hold a non-null "tgid" value. That value is the only query parameter sent with
     * this operation.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1153");
        rqParams.addQueryStringParameter("tgid", keyAndValues.get("tgid").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static LabelFilmInforModel parseResult(String result)
    {
        try
        {
            // The model is created before the base check, but it is returned only when the check
            // passes. Otherwise control falls through to return null.
            LabelFilmInforModel labelFilmInforModel=new LabelFilmInforModel();
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                json=json.getJSONObject("dt");
                labelFilmInforModel.setTgc(json.getString("tgc"));
                labelFilmInforModel.setTgic(json.getString("tgic"));
                labelFilmInforModel.setTgid(json.getString("tgid"));
                // tgp, fo, gz and un must be numeric, while tgid is read as a string. A missing or
                // wrongly typed field throws JSONException, and the method returns null.
                labelFilmInforModel.setTgp(json.getInt("tgp"));
                labelFilmInforModel.setFo(json.getInt("fo"));
                labelFilmInforModel.setGz(json.getInt("gz"));
                labelFilmInforModel.setUn(json.getInt("un"));
                labelFilmInforModel.setImg(json.getString("img"));
                labelFilmInforModel.setPtgc(json.getString("ptgc"));
                labelFilmInforModel.setPtgic(json.getString("ptgic"));
                ArrayList<LabelFilmInforChildModel> childs=new ArrayList<LabelFilmInforChildModel>();
                JSONArray array=json.getJSONArray("stl");
                LabelFilmInforChildModel child;
                JSONObject jo;
                if(array!=null)
                {
                    for(int i=0;i<array.length();i++)
                    {
                        child=new LabelFilmInforChildModel();
                        jo=array.getJSONObject(i);
                        // In child entries tgp is read as a string, and fo is not set at all,
                        // unlike GetHotLable1170Engine, which fills fo for the same model type.
                        child.setTgc(jo.getString("tgc"));
                        child.setTgp(jo.getString("tgp"));
                        child.setTgic(jo.getString("tgic"));
                        child.setTgid(jo.getString("tgid"));
                        childs.add(child);
                        // This stops after index 9, so at most ten children are kept. For example,
                        // a 15-entry stl array gives children from indices 0 to 9, and a 4-entry
                        // array gives all four.
                        if(i==9)
                            break;
                    }
                    labelFilmInforModel.setStl(childs);
                }
                return labelFilmInforModel;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
