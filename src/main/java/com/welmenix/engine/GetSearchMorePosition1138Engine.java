/*
 * Sends the opt 1138 search request and builds PositionModel items from dt.psl, adding a distance
 * text to each one. getResult sends iw through StringCodeUtils.toUTF8, plus pg and ty as plain
 * values. parseResult needs a Context because it reads the last stored GPS coordinates through
 * SPUtils and measures each item's ps position against them.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.GPSUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetSearchMorePosition1138Engine {

    /**
     * The map must hold non-null iw, pg and ty, or toString throws NullPointerException.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> map, Context context) {
        RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
        params.addHeader("opt", "1138");
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(map.get("iw").toString()));
        params.addQueryStringParameter("pg", map.get("pg").toString());
        params.addQueryStringParameter("ty", map.get("ty").toString());
        return HttpManagerPost.send(30000, callback, params, context);
    }

    public static List<PositionModel> parseResult(Context mContext, String result) {
        try {
            // The raw reply is logged before the base check, so rejected replies also appear in
            // the log.
            ScreenOutput.logE("PositionModel：" + result);
            if (BaseEngine.parseBaseResult(result)) {
                JSONObject mJsonObject = new JSONObject(result);
                if (mJsonObject != null) {
                    JSONArray array = mJsonObject.getJSONObject("dt").getJSONArray("psl");
                    List<PositionModel> list = new ArrayList<PositionModel>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            PositionModel model = new PositionModel();
                            model.setCtn(object.getString("ctn"));
                            model.setVi(object.getInt("vi"));
                            model.setImg(object.getString("img"));
                            model.setAd(object.getString("ad"));
                            model.setPn(object.getString("pn"));
                            model.setFo(object.getInt("fo"));
                            model.setPsid(object.getString("psid"));
                            model.setPcn(object.getString("pcn"));
                            model.setPr(object.getInt("pr"));
                            model.setPs(object.getString("ps"));

                            // -1f is the default when no coordinate was stored, and both values
                            // are re-read for every element. A stored value of exactly -1 is
                            // therefore also treated as missing.
                            float latitude = SPUtils.getFloat(mContext, SPUtils.GPS_LATITUDE, -1f);
                            float longitude = SPUtils.getFloat(mContext, SPUtils.GPS_LONGITUDE, -1f);
                            String[] ps = model.getPs().split(",");
                            // A distance is computed only when ps has exactly two parts and both
                            // stored coordinates exist. For example, "30.5,114.3" splits into two
                            // parts, but "30.5," gives one because String.split drops trailing
                            // empty strings, so it gets the fallback text. A non-numeric part
                            // makes Float.parseFloat throw NumberFormatException, which the
                            // JSONException catch does not handle.
                            if (ps.length == 2 && latitude != -1f && longitude != -1f) {
                                model.setDis(GPSUtils.gps2GrankVaue(GPSUtils.gps2m(latitude, longitude, Float.parseFloat(ps[0]), Float.parseFloat(ps[1]))));
                            } else {
                                model.setDis("未知");
                            }
                            list.add(model);
                        }
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
