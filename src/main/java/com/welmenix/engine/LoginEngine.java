/*
 * Builds the same opt 1001 request from paramsMap and sends it through HttpManagerPost, and
 * parseLoginResult reads the reply's dt.ly array into a list. Unlike Login1001Engine, this version
 * requires pt, writes nothing to preferences and returns the list typed as a plain Object.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 登录引擎类
 */
public class LoginEngine {

    /**
     * Every key, pt included, must be present in paramsMap; a missing one throws
     * NullPointerException from toString. Only pwd goes in the body.
     */
    public <T> HttpManagerDetail onLoginEvent(Callback.CommonCallback<T> commonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";
        RequestParams params = new RequestParams(url);
        params.addHeader("opt", "1001");

        params.addQueryStringParameter("ep", paramsMap.get("ep").toString());
        params.addQueryStringParameter("pid", paramsMap.get("pid").toString());
        params.addBodyParameter("pwd", paramsMap.get("pwd").toString());
        params.addQueryStringParameter("pt", paramsMap.get("pt").toString());
        params.addQueryStringParameter("ps", paramsMap.get("ps").toString());
        params.addQueryStringParameter("pn", paramsMap.get("pn").toString());
        params.addQueryStringParameter("cc", paramsMap.get("cc").toString());
        params.addQueryStringParameter("im", paramsMap.get("im").toString());

        mManagerDetail = HttpManagerPost.send(30000, commonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * Returns null when the base check fails or when dt or ly is missing or malformed. Otherwise
     * it returns a list with one entry per ly element, so an empty ly gives an empty list rather
     * than null.
     */
    public Object parseLoginResult(String result) {
        JSONObject mJson = null;
        JSONObject dtJson;
        JSONArray lyArray;
        List<Object> dataList = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                {
                    dtJson = mJson.getJSONObject("dt");
                    lyArray = dtJson.getJSONArray("ly");
                    {
                        dataList = new ArrayList<>();
                        if (dataList != null) {
                            for (int i = 0; i < lyArray.length(); i++) {
                                JSONObject mJsonObject = lyArray.getJSONObject(i);
                                Object mObject = new Object();
                                // TODO: 添加成员
                                dataList.add(mObject);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataList = null;
        }
        return dataList;
    }

}
