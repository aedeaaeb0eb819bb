package com.welmenix.engine;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.ResultDataCodeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEngine {


    public static boolean parseBaseResult(String response) {
        boolean bool = false;
        try {
            JSONObject object = new JSONObject(response);
            String codeResult = object.getString("rs");
            String msg = object.getString("msg");
            ResultDataCodeEvent resultDataCodeEvent = new ResultDataCodeEvent(codeResult, msg);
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
