/*
 * Uploads one image for a place under opt header 1146 and turns the reply into an ImageModel
 * holding the returned iid. getResult sends psid as a query parameter and the compressed file from
 * img.img as multipart field img.img1, passing 120000 to HttpManagerPost.send. parseResult logs
 * the raw reply, runs the base check and reads dt.iid.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.adapter.PositionPhotoAdapter;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ImageModel;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.ScreenOutput;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 上传场地图片（返回图片id）接口
 */

public class PostImageFile1146Engine {
    /**
     * 上传场地图片（返回图片id）
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1146");

        // psid and img.img must both be present in paramsMap; if either is missing, toString
        // throws NullPointerException.
        params.addQueryStringParameter("psid", paramsMap.get("psid").toString());//场地ID

        if (paramsMap.get("img.img").toString() != null && !"".equals(paramsMap.get("img.img").toString())) {
            params.setMultipart(true);
            try {
                File mFile = CompressImageUtils.compressLocalPhoto(mContext, paramsMap.get("img.img").toString());
                // A null or nonexistent compressed file leaves the body without an image, yet the
                // request is still sent.
                if (mFile != null && mFile.exists()) {
                    params.addBodyParameter("img.img1", mFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If compression throws, nothing is sent and null is returned, so callers must
                // handle a null HttpManagerDetail.
                return null;
            }
        }
        return HttpManagerPost.send(120000, mCommonCallback, params, mContext);
    }

    /**
     * 上传场地图片（返回图片id）返回结果解析
     *
     * @return ImageModel 解析结果
     */
    public static ImageModel parseResult(String result) {
        JSONObject mJson = null;
        JSONObject dtJson;
        // Null on a failed base check or a missing dt or iid; otherwise a new ImageModel with only
        // iid set.
        ImageModel mBean = null;
        try {
            ScreenOutput.logE(PositionPhotoAdapter.TAG + " 返回结果：" + result);
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                if (mJson != null) {
                    dtJson = mJson.getJSONObject("dt");
                    mBean = new ImageModel();
                    mBean.setIid(dtJson.getString("iid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mBean = null;
        }
        return mBean;
    }
}
