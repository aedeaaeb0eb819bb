/*
 * Searches by keyword under opt header 1115 and converts the reply's dt.ml array into
 * LabelFilmModel objects. getResult sends iw as given, whereas the 1138 and 1098 searches pass
 * their keyword through StringCodeUtils.toUTF8. parseResult runs the base check, then maps each
 * array element field by field.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.LabelFilmModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 用户发起观影标签搜索
 */
public class SearchFilmLabel1115Engine {
    /**
     * 用户发起观影标签搜索
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1115");

        // iw must be present in paramsMap, or toString throws NullPointerException.
        params.addQueryStringParameter("iw", paramsMap.get("iw").toString());//搜索关键字

        mManagerDetail = HttpManagerPost.send(30000, mCommonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * 用户发起观影标签搜索返回结果解析
     *
     * @return List 解析结果
     */
    public static List<LabelFilmModel> parseResult(String result, Context mContext) {
        JSONObject mJson = null;
        JSONObject dtJson;
        JSONArray jsonArray;
        // Result states: null when the base check fails or any element lacks a field; an empty
        // list when ml is empty; otherwise one model per element, in array order.
        List<LabelFilmModel> data_list = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                if (mJson != null) {
                    dtJson = mJson.getJSONObject("dt");
                    jsonArray = dtJson.getJSONArray("ml");
                    {
                        data_list = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                                LabelFilmModel filmModel = new LabelFilmModel();
                                // mid is read with getInt, so a non-numeric mid raises
                                // JSONException and discards the whole list, not just this entry.
                                // img, mn and rt fill icon, name and date.
                                filmModel.setMid(mJsonObject.getInt("mid"));
                                filmModel.setIcon(mJsonObject.getString("img"));
                                filmModel.setName(mJsonObject.getString("mn"));
                                filmModel.setDate(mJsonObject.getString("rt"));
                                data_list.add(filmModel);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            data_list = null;
        }
        return data_list;
    }
}
