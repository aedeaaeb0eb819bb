/*
 * Sends a report request built from caller-supplied fields and checks whether the server accepted
 * it. getReportInformation puts the fields into query parameters and passes them to
 * HttpManagerPost.send. The reply string is later handed to getReportInformationResult, which
 * reduces it to a boolean and shows a toast whenever it returns false.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;

import java.util.Map;

import org.json.JSONException;

public class ReportInformationEngine extends BaseEngine {
    /**
     *举报
     * @param callBack
     * @param parameter
     * @param context
     * @return
     */
    public <T> HttpUtils getReportInformation(RequestCallBack<T> callBack,
                                                       Map<String, Object> parameter,
                                                       Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1015");
        // op, fid, ct and ty are required. Each is converted with toString, so a missing or null
        // entry throws NullPointerException before anything is sent.
        params.addQueryStringParameter("op", parameter.get("op").toString());
        params.addQueryStringParameter("fid", parameter.get("fid").toString());
        // tid is optional and is left out of the query when the key is absent.
        if(parameter.containsKey("tid")){
            params.addQueryStringParameter("tid", parameter.get("tid").toString());
        }
        // Of all the fields, only ct is passed through StringCode.toUTF8 before it is added.
        params.addQueryStringParameter("ct", StringCode.toUTF8(parameter.get("ct").toString()));
        params.addQueryStringParameter("ty", parameter.get("ty").toString());
        return HttpManagerPost.send(1046,callBack, params, context);
    }

    /**
     * 举报解析
     *
     * @param strStrJSON
     *            string
     */
    public boolean getReportInformationResult(String strStrJSON, Context context) {
        boolean bNeedSearch = false;
        try {
            // ParseData must declare JSONException, since the catch below guards nothing else; a
            // rejected reply and a thrown exception both end in false.
            if (ParseData(strStrJSON)) {
                bNeedSearch = true;
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
                bNeedSearch = false;
            }
        } catch (JSONException e) {
            bNeedSearch = false;
            e.printStackTrace();
            // Unlike the rejection branch, this toast shows the exception text instead of
            // CODE_ERROR_RESON.
            ToastHelper.makeShort(context, e.toString());
        }
        return bNeedSearch;
    }
}
