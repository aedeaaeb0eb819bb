/*
 * The engines share this reply check. parseBaseResult decides success from the rs field and posts
 * every parsed rs/msg pair on the event bus. ParseData does the same check and also keeps msg on
 * the instance.
 */
package com.welmenix.engine;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.ResultDataCodeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEngine {

    /** 上次请求失败的原因（服务器返回的 msg） */
    protected String CODE_ERROR_RESON = "";

    /**
     * 旧版引擎的返回结果检查：rs 为 "100" 时成功，否则把 msg 记入 CODE_ERROR_RESON
     */
    public boolean ParseData(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        // optString gives an empty string when msg is absent, so the field is overwritten on every
        // call, even before rs is checked.
        CODE_ERROR_RESON = object.optString("msg");
        return parseBaseResult(response);
    }

    public static boolean parseBaseResult(String response) {
        boolean bool = false;
        try {
            JSONObject object = new JSONObject(response);
            String codeResult = object.getString("rs");
            // msg is required here. If either rs or msg is missing, getString throws, no event is
            // posted, and false is returned.
            String msg = object.getString("msg");
            ResultDataCodeEvent resultDataCodeEvent = new ResultDataCodeEvent(codeResult, msg);
            // The event is posted for failures too, before the comparison with "100".
            BusProvider.getInstance().post(resultDataCodeEvent);
            if (codeResult.equals("100")) {
                bool = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bool;
    }
}
