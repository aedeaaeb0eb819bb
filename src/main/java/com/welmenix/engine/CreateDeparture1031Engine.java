/*
 * Creates a trip record under operation code 1031 from start and end points, schedule and
 * description fields, then returns its id. getResult adds eleven required query values and one
 * optional tgc value. It compresses every image path in the img.img list and uploads each as a
 * numbered multipart part. If any image fails, nothing is sent and null is returned. parseResult
 * returns dt.sid on success, or null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringCodeUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Der Description : 创建历史足迹
 */
public class CreateDeparture1031Engine {


    // 创建历史足迹
    @SuppressWarnings("unchecked")
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1031");
        // The text fields sct, ect, dc and ctn go through toUTF8; the others are copied as given.
        requestParams.addQueryStringParameter("sct", StringCodeUtils.toUTF8(params.get("sct").toString()));
        requestParams.addQueryStringParameter("spi", params.get("spi").toString());
        requestParams.addQueryStringParameter("ect", StringCodeUtils.toUTF8(params.get("ect").toString()));
        requestParams.addQueryStringParameter("epi", params.get("epi").toString());
        requestParams.addQueryStringParameter("ps", params.get("ps").toString());
        requestParams.addQueryStringParameter("st", params.get("st").toString());
        requestParams.addQueryStringParameter("dc", StringCodeUtils.toUTF8(params.get("dc").toString()));
        requestParams.addQueryStringParameter("ctn", StringCodeUtils.toUTF8(params.get("ctn").toString()));
        requestParams.addQueryStringParameter("bps", params.get("bps").toString());
        requestParams.addQueryStringParameter("tgid", params.get("tgid").toString());
        requestParams.addQueryStringParameter("tgp", params.get("tgp").toString());
        // tgc is sent only when the map holds the key custom, but its value is read from the tgc
        // key, so in that case both keys must be present.
        if (params.containsKey("custom")){
            requestParams.addQueryStringParameter("tgc", StringCodeUtils.toUTF8(params.get("tgc").toString()));
        }
        // img.img must hold a List of path strings. Any other non-null type fails the cast with
        // ClassCastException, and a missing key throws at size().
        List<String> imgList = (List<String>) params.get("img.img");
        // An empty list leaves the request as plain parameters with no multipart body.
        if (imgList.size()>0){
            requestParams.setMultipart(true);
        }
        HttpManagerDetail httpManagerDetail = null;
        File file = null;
        final boolean isPicCompression = SPUtils.getBoolean(context, SPUtils.PHOTO_COMPRESSION, true);
        final long currTime = System.currentTimeMillis();
        for (int i = 0; i < imgList.size(); i++) {
            try {
                file = CompressImageUtils.compressLocalPhoto(context, imgList.get(i));
                if (file != null && file.exists()) {
                    // Parts are numbered from 1: three paths become img.img1, img.img2 and
                    // img.img3. A path whose compression returns null or a missing file leaves a
                    // gap in that numbering.
                    requestParams.addBodyParameter("img.img" + (i+1), file, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // One failed image abandons the whole request, including images already added, and
                // returns null.
                return httpManagerDetail;
            }

        }
        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

    /**
     * @param response
     */
    public static String parseResult(String response, Context context) {
        String sid = null;
        try {
            if (BaseEngine.parseBaseResult(response)) {
                JSONObject object = new JSONObject(response);
                if (object != null) {
                    JSONObject dtObject = object.getJSONObject("dt");
                    // sid is read as a string. A missing dt or sid, or any other parse failure,
                    // returns null.
                    sid = dtObject.getString("sid");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sid;
    }
}
