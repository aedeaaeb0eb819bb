/*
 * Uploads a local image file as a multipart request and reads the server's reply to it.
 * PostImageFile builds the request and hands it to HttpManagerPost.send. The reply string is then
 * passed to getPostImageFileResult. When ParseData accepts that reply, it stores the returned
 * dt.img value in SPUtil preferences under PERSIONINFO_CENTER_PHOTR, so later reads of that key
 * see the new value.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ToastHelper;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFileEngine extends BaseEngine {

    /**
     * xUtils实现post图片异步上传
     * @param callBack
     * @param parameter
     * @param context
     * @return
     */
    public <T> HttpUtils PostImageFile(RequestCallBack<T> callBack,
                                       Map<String, Object> parameter,
                                       Context context)
    {
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1078");
        // The img entry is used as a file-system path and must be present and non-null, because
        // toString is called on it directly.
        String strValue = parameter.get("img").toString();
        if(strValue != null && !"".equals(strValue)){
            File file = new File(strValue);
            // If no file exists at that path, the request is still sent, but without the img.img1
            // body part.
            if(file.exists()){
                params.addBodyParameter("img.img1", file);
            }
        }
        return HttpManagerPost.send(120000,callBack, params, context);
    }
    /**
     * 图片异步上传解析
     *
     * @param strStrJSON
     *            string
     */
    public boolean getPostImageFileResult(String strStrJSON, Context context) {
        boolean bNeedSearch = false;
        try {
            // ParseData, inherited from BaseEngine, decides whether the reply counts as success;
            // it can throw JSONException, which the catch turns into false.
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    JSONObject dtObject =jsonObject.getJSONObject("dt");
                    String img =dtObject.getString("img");
                    // Reached only after dt and dt.img were both read. A missing key throws before
                    // this write, so the stored value keeps its previous content and the method
                    // returns false.
                    SPUtil.setString(context,SPUtil.PERSIONINFO_CENTER_PHOTR,img);
                }
                bNeedSearch = true;
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
                bNeedSearch = false;
            }
        } catch (JSONException e) {
            bNeedSearch = false;
            e.printStackTrace();
        }
        return bNeedSearch;
    }
}
