/*
 * Requests the content of a promotion page under opt header 1198 and returns the url string from
 * the reply. getResult sends aid from paramsMap, and parseResult runs the base check and reads
 * dt.url.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 推广页内容接口
 */

public class ShareActivityMain1198Engine {
    /**
     * 推广页内容（返回url）
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1198");

        // aid must be present in paramsMap; a missing key throws NullPointerException from
        // toString.
        params.addQueryStringParameter("aid", paramsMap.get("aid").toString());//活动id

        return HttpManagerPost.send(30000, mCommonCallback, params, mContext);
    }

    /**
     * 推广页内容（返回url）返回结果解析
     *
     * @return String 解析结果
     */
    public static String parseResult(String result) {
        JSONObject mJson = null;
        JSONObject dtJson;
        // Null when the base check fails or dt.url is missing, so callers must check for null
        // before using it.
        String url = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                if (mJson != null) {
                    dtJson = mJson.getJSONObject("dt");
                    url = dtJson.getString("url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }
}
