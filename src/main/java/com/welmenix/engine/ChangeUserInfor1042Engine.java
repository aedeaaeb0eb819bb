/*
 * Sends a partial profile update under operation code 1042 and extracts one value from the reply.
 * getResult adds only the keys present in params. Free-text fields go through
 * StringCodeUtils.toUTF8, while cc, gd and br are sent unchanged. An optional image path is
 * compressed and attached as a multipart file. parseResult returns dt.fu on success and null
 * otherwise.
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
 * @Der Description : 修改用户信息
 */
public class ChangeUserInfor1042Engine {

    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {
        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1042");
        if (params.containsKey("nn")) {
            // Every field is optional. A map with only nn sends just nn, and a map with none of
            // these keys still sends the request with only the opt header.
            requestParams.addQueryStringParameter("nn", StringCodeUtils.toUTF8(params.get("nn").toString()));
        }
        if (params.containsKey("cc")) {
            requestParams.addQueryStringParameter("cc", params.get("cc").toString());
        }
        if (params.containsKey("gd")) {
            requestParams.addQueryStringParameter("gd", params.get("gd").toString());
        }
        if (params.containsKey("br")) {
            requestParams.addQueryStringParameter("br", params.get("br").toString());
        }
        if (params.containsKey("sg")) {
            requestParams.addQueryStringParameter("sg", StringCodeUtils.toUTF8(params.get("sg").toString()));
        }
        if (params.containsKey("hb")) {
            requestParams.addQueryStringParameter("hb", StringCodeUtils.toUTF8(params.get("hb").toString()));
        }
        if (params.containsKey("sc")) {
            requestParams.addQueryStringParameter("sc", StringCodeUtils.toUTF8(params.get("sc").toString()));
        }
        if (params.containsKey("job")) {
            requestParams.addQueryStringParameter("job", StringCodeUtils.toUTF8(params.get("job").toString()));
        }
        if (params.containsKey("cp")) {
            requestParams.addQueryStringParameter("cp", StringCodeUtils.toUTF8(params.get("cp").toString()));
        }
        // The value under this key is a local file path, not a File.
        if (params.containsKey("img.img")) {
            // Multipart is switched on as soon as the key exists, even if compression later fails
            // and no file is attached.
            requestParams.setMultipart(true);
            try {
                // Any exception from compression or the file check is printed and the image is
                // skipped, but the text fields are still sent.
                File file = CompressImageUtils.compressLocalPhoto(context, params.get("img.img").toString());
                if (file.exists()) {
                    // The part name is built by concatenation: "img.img" + 1 gives "img.img1", the
                    // same name the other engines use for their first image.
                    requestParams.addBodyParameter("img.img" + 1, file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

//    {"dt":"","rs":"100"}

    /**
     * @param response
     * @return 正常返回
     */
    public static String parseResult(String response) {
        String result = null;
        try {
            if (BaseEngine.parseBaseResult(response)) {
                JSONObject object = new JSONObject(response);
                JSONObject dtObject = object.getJSONObject("dt");//dt
                // fu is the only value read from dt. A missing dt or fu leaves result null through
                // the JSONException catch.
                result = dtObject.getString("fu");//fu
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
