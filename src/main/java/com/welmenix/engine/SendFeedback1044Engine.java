/*
 * Sends user feedback under opt header 1044 and reports success through the shared base check
 * alone.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.StringCodeUtils;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 意见与反馈接口
 */

public class SendFeedback1044Engine {
    /**
     * 意见与反馈
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1044");

        // Only ct passes through StringCodeUtils.toUTF8; em and tp are sent as given. All three
        // keys must be present in paramsMap, or toString throws.
        params.addQueryStringParameter("ct", StringCodeUtils.toUTF8(paramsMap.get("ct").toString()));//内容
        params.addQueryStringParameter("em", paramsMap.get("em").toString());//邮箱
        params.addQueryStringParameter("tp", paramsMap.get("tp").toString());//反馈类型，0：功能类，1：Bug，2:服务类，3:其他类

        return HttpManagerPost.send(30000, mCommonCallback, params, mContext);
    }

    /**
     * 意见与反馈返回结果解析
     *
     * @return boolean 解析结果
     */
    public static boolean parseResult(String result, Context mContext) {
        // Success depends on BaseEngine.parseBaseResult alone; no dt field is read.
        return BaseEngine.parseBaseResult(result);
    }
}
