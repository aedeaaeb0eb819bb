/*
 * Fetches film details with operation 1154 for the tgid in the caller's map and maps the dt object
 * onto a FilmInforModel. The album array alb is read first and converted to ImageModel entries
 * holding url and thumbnail tu; the remaining scalar fields follow. parseResult returns null when
 * BaseEngine.parseBaseResult rejects the reply or any required key is missing or of the wrong
 * type.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FilmInforModel;
import com.welmenix.model.ImageModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 获取影视详情信息
 */
public class GetFilmInfor1154Engine {

    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
                                                  Context context) {

        final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
        xparams.addHeader("opt", "1154");
        xparams.addQueryStringParameter("tgid", params.get("tgid").toString());
        return HttpManagerPost.send(30000, callback, xparams, context);
    }

    public static FilmInforModel parseResult(String result) {
        try {
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject root = new JSONObject(result);
                if (root != null) {
                    FilmInforModel filmInforModel=new FilmInforModel();
                    JSONObject jArrayData = root.getJSONObject("dt");
                    // alb is required: if it is absent, the JSONException fires before any field
                    // is set and the method returns null.
                    JSONArray temp=jArrayData.getJSONArray("alb");
                    filmInforModel.setDc(jArrayData.getString("dc"));
                    // tgid is kept as a string here; getString also turns a numeric JSON value
                    // into its text form.
                    filmInforModel.setTgid(jArrayData.getString("tgid"));
                    filmInforModel.setTgic(jArrayData.getString("tgic"));
                    filmInforModel.setPy(jArrayData.getInt("py"));
                    ArrayList<ImageModel> imageModels=new ArrayList<>();
                    // Album entries keep server order and need both tu and url; no index is
                    // assigned to them.
                    for (int i = 0; i <temp.length() ; i++) {
                        JSONObject tempJObject=temp.getJSONObject(i);
                        ImageModel imageModel=new ImageModel();
                        imageModel.setTu(tempJObject.getString("tu"));
                        imageModel.setUrl(tempJObject.getString("url"));
                        imageModels.add(imageModel);
                    }
                    filmInforModel.setAlb(imageModels);
                    filmInforModel.setImg(jArrayData.getString("img"));
                    filmInforModel.setTgc(jArrayData.getString("tgc"));
                    filmInforModel.setMle(jArrayData.getString("mle"));
                    filmInforModel.setRt(jArrayData.getString("rt"));
                    // un, pr and msc must be numbers or numeric strings for getInt, otherwise the
                    // whole result is null.
                    filmInforModel.setUn(jArrayData.getInt("un"));
                    filmInforModel.setPr(jArrayData.getInt("pr"));
                    filmInforModel.setMsc(jArrayData.getInt("msc"));
                    return filmInforModel;
                }
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

}
