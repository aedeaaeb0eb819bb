/*
 * Creates an activity under operation code 1177 and returns the new id from the reply. getResult
 * sends six required query values, with an and dc passed through toUTF8, and can attach one
 * compressed image as the multipart part img.img1. A failure while compressing aborts the whole
 * call with null instead of sending. parseResult then yields dt.aid, or null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.StringCodeUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 创建活动
 */
public class CreateActivities1177Engine {

    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        HttpManagerDetail httpManagerDetail = null;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1177");
        requestParams.addQueryStringParameter("psid", params.get("psid").toString());
        requestParams.addQueryStringParameter("an", StringCodeUtils.toUTF8(params.get("an").toString()));
        requestParams.addQueryStringParameter("dc", StringCodeUtils.toUTF8(params.get("dc").toString()));
        requestParams.addQueryStringParameter("st", params.get("st").toString());
        requestParams.addQueryStringParameter("et", params.get("et").toString());
        requestParams.addQueryStringParameter("fid", params.get("fid").toString());

        // img.img is required too, but an empty string means no image: its length is 0, so
        // multipart stays off.
        String imgPath = params.get("img.img").toString();
        if (imgPath.length() > 0) {
            requestParams.setMultipart(true);
            try {
                File file = null;
                file = CompressImageUtils.compressLocalPhoto(context, imgPath);
                // When compression yields null or no file, nothing is attached and the request is
                // sent without an image part.
                if (file != null && file.exists()) {
                    // The third argument passes no explicit content type for the file part.
                    requestParams.addBodyParameter("img.img" + 1, file, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception here returns null and nothing is sent, so callers must handle a
                // null HttpManagerDetail.
                return httpManagerDetail;
            }
        }

        httpManagerDetail = HttpManagerPost.send(30 * 1000, callback, requestParams, context);
        return httpManagerDetail;

    }


    /**
     * @param response
     * @return 正常返回
     */
    public static String parseResult(String response) {
        String aid = null;
        try {
            if (BaseEngine.parseBaseResult(response)) {
                JSONObject object = new JSONObject(response);
                if (object != null) {
                    JSONObject dtObject = object.getJSONObject("dt");
                    // aid is read as a string. A missing dt or aid makes this return null.
                    aid = dtObject.getString("aid");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aid;
    }


}
