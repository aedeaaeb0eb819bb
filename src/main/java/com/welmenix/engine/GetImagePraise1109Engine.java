/*
 * Sends operation 1109 for a given fid and iid and reads two integers from the reply. getResult
 * only builds and dispatches the request. parseResult is applied to the reply text afterwards and
 * returns the two values as a positional array.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetImagePraise1109Engine
{

    /**
     * Both "fid" and "iid" must be present and non-null in the map, since each is converted with
     * toString before being added as a query parameter.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1109");
        rqParams.addQueryStringParameter("fid", keyAndValues.get("fid").toString());
        rqParams.addQueryStringParameter("iid", keyAndValues.get("iid").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static int[] parseResult(String result)
    {
        try
        {
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                if(json!=null)
                {
                    JSONObject dt=json.getJSONObject("dt");
                    // The array has a fixed layout: index 0 holds dt.py and index 1 holds dt.pr.
                    // Null comes back instead when the base check fails, or when either key is
                    // missing or not numeric.
                    int[] rs=new int[2];
                    rs[0]=dt.getInt("py");
                    rs[1]=dt.getInt("pr");
                    return rs;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
