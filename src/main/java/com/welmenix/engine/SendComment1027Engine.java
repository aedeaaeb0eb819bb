/*
 * Sends a reply to a comment under opt header 1027 and returns the comment id from the reply.
 * getResult copies six required keys from paramsMap into query parameters, and parseResult reads
 * dt.cid after the base check.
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
 * 回复一条评论接口
 */

public class SendComment1027Engine {
    /**
     * 回复一条评论接口
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1027");

        params.addQueryStringParameter("oid", paramsMap.get("oid").toString());//会话
        params.addQueryStringParameter("fid", paramsMap.get("fid").toString());//评论人ID
        params.addQueryStringParameter("tid", paramsMap.get("tid").toString());//回复谁
        params.addQueryStringParameter("cid", paramsMap.get("cid").toString());//评论ID
        // dc goes into the query string as given, without the StringCodeUtils.toUTF8 step that the
        // feedback and keyword searches apply to their text.
        params.addQueryStringParameter("dc", paramsMap.get("dc").toString());//评论内容
        params.addQueryStringParameter("ty", paramsMap.get("ty").toString());//评论事件类型，0:[可见所有人(默认)]公开评论，1:[仅互相关注]内部评论

        return HttpManagerPost.send(30000, mCommonCallback, params, mContext);
    }

    /**
     * 回复一条评论返回结果解析
     *
     * @return String 解析结果
     */
    public static String parseResult(String result) {
        JSONObject mJson = null;
        JSONObject dtJson;
        // Null when the base check fails or dt.cid is missing, so callers can treat null as
        // failure.
        String cid = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                if (mJson != null) {
                    dtJson = mJson.getJSONObject("dt");
                    cid = dtJson.getString("cid");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cid;
    }
}
