/*
 * Requests one page of followed positions and turns them into PositionModel objects with a
 * distance label. parseResult reads dt.psl and copies the position fields. It then compares each
 * entry's ps coordinate pair against the GPS latitude and longitude stored through SPUtils, using
 * GPSUtils to compute and format the distance. Results therefore depend on the location saved
 * before parsing.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.GPSUtils;
import com.welmenix.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     我关注位置信息
 *
 */
public class GetFollowLocationList1160Engine {
    /**
     * maps must contain pg. A missing key throws NullPointerException before the request is built.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1160");
        params.addQueryStringParameter("pg",maps.get("pg").toString());                        //页码
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    public static List<PositionModel> parseResult(String json, Context context) {
        List<PositionModel> psl = null;
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                JSONObject jobj = jObj.getJSONObject("dt");
                JSONArray listArray = jobj.getJSONArray("psl");
                psl = new ArrayList<PositionModel>();
                PositionModel labelFilmInforModel;
                for (int s = 0; s < listArray.length(); s++) {
                    JSONObject item = listArray.getJSONObject(s);
                    labelFilmInforModel = new PositionModel();
                    labelFilmInforModel.setVi(item.getInt("vi"));
                    labelFilmInforModel.setImg(item.getString("img"));
                    labelFilmInforModel.setAd(item.getString("ad"));
                    labelFilmInforModel.setPn(item.getString("pn"));
                    labelFilmInforModel.setFo(item.getInt("fo"));
                    labelFilmInforModel.setPsid(item.getString("psid"));
                    labelFilmInforModel.setPcn(item.getString("pcn"));
                    labelFilmInforModel.setPr(item.getInt("pr"));
                    labelFilmInforModel.setPs(item.getString("ps"));
                    // -1 is the default that marks a stored coordinate as absent. Both values are
                    // re-read for every item.
                    float lat = SPUtils.getFloat(context,
                            SPUtils.GPS_LATITUDE, -1);
                    float lng = SPUtils.getFloat(context,
                            SPUtils.GPS_LONGITUDE, -1);
                    // ps is split on commas. The first part is paired with lat and the second with
                    // lng in the gps2m call.
                    String[] str = labelFilmInforModel.getPs().split(",");
                    // A distance is computed only when ps has exactly two parts and neither stored
                    // coordinate is -1. Otherwise dis gets the fixed unknown text. A non-numeric
                    // part makes Float.parseFloat throw NumberFormatException, which the
                    // JSONException catch does not handle, so it propagates to the caller.
                    if(str.length == 2 && lat != -1 && lng != -1){
                        labelFilmInforModel.setDis(GPSUtils.gps2GrankVaue(GPSUtils.gps2m(lat, lng, Float.parseFloat(str[0]), Float.parseFloat(str[1]))));
                    }else {
                        labelFilmInforModel.setDis("未知");
                    }
                    psl.add(labelFilmInforModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException drops the whole page and returns null, even if earlier positions
            // parsed.
            psl = null;
        }
        return psl;
    }
}
