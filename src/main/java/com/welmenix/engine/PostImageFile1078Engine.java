/*
 * Uploads one local image under opt header 1078 and extracts the id the server returns. getResult
 * compresses the file named by the img.img entry through CompressImageUtils and attaches the
 * result as multipart body field img.img1. It passes 120000 as the first argument to
 * HttpManagerPost.send, where the plain requests pass 30000. parseResult then reads dt.img.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 上传图片（返回图片id）接口
 */

public class PostImageFile1078Engine {
    /**
     * 上传图片（返回图片id）
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1078");
        // img.img must be present in paramsMap or toString throws. An empty path skips the
        // attachment, and the request is still sent without a file.
        if (paramsMap.get("img.img").toString() != null && !"".equals(paramsMap.get("img.img").toString())) {
            params.setMultipart(true);
            try {
                File mFile = CompressImageUtils.compressLocalPhoto(mContext, paramsMap.get("img.img").toString());
                if (mFile.exists()) {
                    params.addBodyParameter("img.img1", mFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return HttpManagerPost.send(120000, mCommonCallback, params, mContext);
    }

    /**
     * 上传图片（返回图片id）返回结果解析
     *
     * @return String 解析结果
     */
    public static String parseResult(String result) {
        JSONObject mJson = null;
        JSONObject dtJson;
        // Stays null unless the base check passes and dt.img exists, so null is the caller's
        // signal of failure.
        String imgid = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                {
                    dtJson = mJson.getJSONObject("dt");
                    imgid = dtJson.getString("img");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgid;
    }
}
