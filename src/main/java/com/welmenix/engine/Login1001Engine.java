/*
 * Builds and sends the request with opt header 1001, then stores the user's id, token and profile
 * fields from its reply in preferences through SPUtils. getResult copies keys from paramsMap into
 * query parameters and puts pwd in the body. It hands the request and the caller's callback to
 * HttpManagerPost.send and returns the HttpManagerDetail it gets back. parseResult takes the reply
 * text, checks it with BaseEngine.parseBaseResult, and reads the dt object only if that check
 * passes.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 登录（用户注册）
 */
public class Login1001Engine {
    /**
     * 登录（用户注册）
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1001");

        // Every key read here except pt must be present and non-null in paramsMap; a missing key
        // makes toString throw NullPointerException before anything is sent.
        params.addQueryStringParameter("ep", paramsMap.get("ep").toString());//设备类型
        params.addQueryStringParameter("pid", paramsMap.get("pid").toString());//电话号码，IMEI，邮箱，第三方平台帐号
        // pwd goes in the request body, while every other field of this request goes in the query
        // string.
        params.addBodyParameter("pwd", paramsMap.get("pwd").toString());//密码，第三方平台token
        // pt is the only optional key; when it is absent, the query simply omits it.
        if (paramsMap.containsKey("pt")) {
            params.addQueryStringParameter("pt", paramsMap.get("pt").toString());//pid来源，0:电话号码，1:IMEI，2:邮箱，3:第三方平台帐号
        }
        params.addQueryStringParameter("ps", paramsMap.get("ps").toString());//设备标识
        params.addQueryStringParameter("pn", paramsMap.get("pn").toString());//手机型号
        params.addQueryStringParameter("cc", paramsMap.get("cc").toString());//IOS国家代码
        params.addQueryStringParameter("im", paramsMap.get("im").toString());//安卓IMEI


        mManagerDetail = HttpManagerPost.send(30000, mCommonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * 登录（用户注册）返回结果解析
     *
     * @return boolean 解析结果
     */
    public static boolean parseResult(String result, Context mContext) {
        JSONObject mJson = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);

                // Values are stored one at a time. If a later key such as gd is missing, getString
                // throws after id, token and the earlier fields are already saved, and the method
                // returns false.
                JSONObject dtJson = mJson.getJSONObject("dt");
                SPUtils.setString(mContext, SPUtils.USERGUID, dtJson.getString("id"));
                SPUtils.setString(mContext, SPUtils.USERTOKEN, dtJson.getString("tk"));

                SPUtils.setString(mContext, SPUtils.PERSIONINFO_NICKNAME, dtJson.getString("nn"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_AGE, dtJson.getString("ag"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_BIRTHDAY, dtJson.getString("br"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_ICONPATH, dtJson.getString("fu"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_SG, dtJson.getString("sg"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_CENTER_PHOTR, dtJson.getString("img"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_COUNTRY, dtJson.getString("cr"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_PROVINCE, dtJson.getString("pv"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_CITY, dtJson.getString("cc"));
                SPUtils.setString(mContext, SPUtils.REGISTRATION_FANSCOUNT, dtJson.getString("fn"));
                SPUtils.setString(mContext, SPUtils.REGISTRATION_INTERESTCOUNT, dtJson.getString("gz"));
                SPUtils.setString(mContext, SPUtils.REGISTRATION_DREAMCOUNT, dtJson.getString("cn"));
                SPUtils.setString(mContext, SPUtils.PERSIONINFO_GENDER, dtJson.getString("gd"));
                return true;
            } else {
                // The toast appears only when the base check fails. A JSONException from a
                // malformed dt is only printed, and false is returned with no message shown.
                ScreenOutput.makeShort(mContext, "用户名或密码错误");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
