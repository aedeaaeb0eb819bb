/*
 * Searches places by keyword under opt header 1138 and converts dt.psl into PositionModel objects
 * that also carry a display distance from the user. getResult sends pg and ty as given and iw
 * after StringCodeUtils.toUTF8. parseResult runs the base check, maps each element and splits ps
 * into latitude and longitude. It then reads the user's last stored position from SPUtils, which
 * is the only use of its Context, to build the distance text.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.GPSUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 本地服务列表接口(搜索)
 */
public class SearchLocation1138Engine {
    /**
     * 本地服务列表接口(搜索)
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> mCommonCallback, Map<String, Object> paramsMap, Context mContext) {
        HttpManagerDetail mManagerDetail = null;

        String url = "http://api.app.example:8082/route.html?";

        RequestParams params = new RequestParams(url);

        params.addHeader("opt", "1138");

        // pg, iw and ty must all be present in paramsMap; a missing key throws
        // NullPointerException from toString.
        params.addQueryStringParameter("pg", paramsMap.get("pg").toString());//第几页
        params.addQueryStringParameter("iw", StringCodeUtils.toUTF8(paramsMap.get("iw").toString()));//搜索关键字
        params.addQueryStringParameter("ty", paramsMap.get("ty").toString());

        mManagerDetail = HttpManagerPost.send(30000, mCommonCallback, params, mContext);
        return mManagerDetail;
    }

    /**
     * 本地服务列表接口(搜索)返回结果解析
     *
     * @return List 解析结果
     */
    public static List<PositionModel> parseResult(String result, Context mContext) {
        JSONObject mJson = null;
        JSONObject dtJson;
        JSONArray psArray;
        // Null on a failed base check or on any missing or non-numeric JSON field, which discards
        // every entry already built; an empty psl gives an empty list.
        List<PositionModel> dataList = null;
        try {
            if (BaseEngine.parseBaseResult(result)) {
                mJson = new JSONObject(result);
                {
                    dtJson = mJson.getJSONObject("dt");
                    psArray = dtJson.getJSONArray("psl");
                    {
                        dataList = new ArrayList<>();
                        if (psArray != null) {
                            for (int i = 0; i < psArray.length(); i++) {
                                JSONObject mJsonObject = psArray.getJSONObject(i);
                                PositionModel mObject = new PositionModel();
                                mObject.setVi(mJsonObject.getInt("vi"));
                                mObject.setImg(mJsonObject.getString("img"));
                                mObject.setAd(mJsonObject.getString("ad"));
                                mObject.setPn(mJsonObject.getString("pn"));
                                mObject.setFo(mJsonObject.getInt("fo"));
                                mObject.setPsid(mJsonObject.getString("psid"));
                                mObject.setPcn(mJsonObject.getString("pcn"));
                                mObject.setPr(mJsonObject.getInt("pr"));
                                mObject.setPs(mJsonObject.getString("ps"));
                                // 是否存在经纬度
                                String[] psArrays = mObject.getPs().split(",");
                                if (psArrays.length == 2) {
                                    mObject.setLatitude(Double.parseDouble(psArrays[0]));
                                    mObject.setLongitude(Double.parseDouble(psArrays[1]));
                                    // Float.NaN as the default marks a missing stored position.
                                    // The user's coordinates are floats while the place's are
                                    // doubles, and both go to GPSUtils.gps2m.
                                    float userLat = SPUtils.getFloat(mContext, SPUtils.GPS_LATITUDE, Float.NaN);
                                    float userLng = SPUtils.getFloat(mContext, SPUtils.GPS_LONGITUDE, Float.NaN);
                                    // If either stored coordinate is missing, no distance is
                                    // computed, and the same 未知 text is used as for a place
                                    // without coordinates.
                                    if (Float.isNaN(userLat) || Float.isNaN(userLng)) {
                                        mObject.setDis("未知");
                                    } else {
                                        // gps2m takes the user's position first and the place's
                                        // second; gps2GrankVaue turns its result into the display
                                        // text.
                                        String rangeValue = GPSUtils.gps2GrankVaue(GPSUtils.gps2m(userLat, userLng, mObject.getLatitude(), mObject.getLongitude()));
                                        mObject.setDis(rangeValue);
                                    }
                                } else {
                                    mObject.setDis("未知");
                                }
                                dataList.add(mObject);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataList = null;
        }
        return dataList;
    }
}
