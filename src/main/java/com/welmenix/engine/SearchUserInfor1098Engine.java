/*
 * Searches users by keyword under opt header 1098 and converts dt.ly into UserInforModel objects.
 * getResult passes iw through StringCodeUtils.toUTF8 and sends it with pg. parseResult starts from
 * an empty list and appends one model per element.
 */
package com.welmenix.engine;

import android.content.Context;
import android.util.Log;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 守护搜索页信息搜索接口
 */
public class SearchUserInfor1098Engine {
    /**
     * 守护搜索页信息搜索
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1098");

        // iw and pg must be present in paramsMap; a missing key throws NullPointerException from
        // toString before sending.
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(paramsMap.get("iw").toString()).toString());//搜索关键字
        params.addQueryStringParameter("pg", paramsMap.get("pg").toString().toString());//第几页

        mManagerDetail = HttpManagerPost.send(30000, mCommonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * 守护搜索页信息搜索返回结果解析
     *
     * @return List 解析结果
     */
    public static List<UserInforModel> parseResult(String result) {
        JSONObject mJson;
        JSONObject dtJson;
        JSONArray jsonArray;
        // Created up front, so the method never returns null; a failed base check returns the
        // empty list.
        List<UserInforModel> data_list = new ArrayList<UserInforModel>();
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                if (null != mJson) {
                    dtJson = mJson.getJSONObject("dt");
                    jsonArray = dtJson.getJSONArray("ly");
                    {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // dtJson is reused for each array element, since the outer dt object
                            // is no longer needed once ly has been read.
                            dtJson = jsonArray.getJSONObject(i);
                            UserInforModel mInforModel = new UserInforModel();
                            mInforModel.setFu(dtJson.getString("fu"));
                            mInforModel.setFid(dtJson.getString("fid"));
                            mInforModel.setNn(dtJson.getString("nn"));
                            mInforModel.setGd(dtJson.getInt("gd"));
                            mInforModel.setAg(dtJson.getInt("ag"));
                            mInforModel.setSg(dtJson.getString("sg"));
                            mInforModel.setFo(dtJson.getInt("fo"));
                            data_list.add(mInforModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, not only JSONException, is logged and swallowed. Entries added before
            // the failing element stay in the returned list, so three good elements followed by
            // one without nn give a list of three.
            Log.e("SearchUserInfor1098", "parseResult failed", e);
        }
        return data_list;
    }
}
