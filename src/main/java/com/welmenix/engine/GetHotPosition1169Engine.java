/*
 * Sends operation 1169 with a page number and parses the reply's dt.psl array into PositionModel
 * objects. For each entry, parseResult also works out a distance string. It compares the device
 * coordinates stored through SPUtils with the entry's ps coordinates using GPSUtils, and falls
 * back to a fixed placeholder when either side is unavailable. Because the stored coordinates are
 * read during parsing, the context passed in must be able to reach them.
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

public class GetHotPosition1169Engine
{
    /**
     * Requires a non-null "pg" entry in the map. The opt header selects the operation, and the
     * request is dispatched by HttpManagerPost.send with 30000 as its first argument.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1169");
        rqParams.addQueryStringParameter("pg", keyAndValues.get("pg").toString());

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static List<PositionModel> parseResult(String result, Context context)
    {
        try
        {
            // Null is returned when the base check rejects the reply or any JSONException occurs.
            // An accepted reply with an empty psl array returns an empty list.
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                if(json!=null)
                {
                    json=json.getJSONObject("dt");
                    JSONArray array=json.getJSONArray("psl");
                    JSONObject jo;
                    PositionModel positionModel;
                    List<PositionModel> positionModels=new ArrayList<PositionModel>();
                    if(array!=null)
                    {
                        for(int i=0;i<array.length();i++)
                        {
                            jo=array.getJSONObject(i);
                            positionModel=new PositionModel();
                            positionModel.setVi(jo.getInt("vi"));
                            positionModel.setImg(jo.getString("img"));
                            positionModel.setAd(jo.getString("ad"));
                            positionModel.setPn(jo.getString("pn"));
                            positionModel.setFo(jo.getInt("fo"));
                            positionModel.setPsid(jo.getString("psid"));
                            positionModel.setPcn(jo.getString("pcn"));
                            positionModel.setPr(jo.getInt("pr"));
                            positionModel.setPs(jo.getString("ps"));

                            //用当前位置与ps中的坐标计算距离
                            float start_gps_lat= SPUtils.getFloat(context, SPUtils.GPS_LATITUDE,-1f);
                            // Both stored coordinates default to -1f when absent, and -1f is the
                            // not-set marker tested below. They are read again for every entry,
                            // although nothing in the loop changes them.
                            float start_gps_lon=SPUtils.getFloat(context, SPUtils.GPS_LONGITUDE,-1f);
                            // ps is expected in the form "lat,lon". For example, "30.5,114.2"
                            // splits into two parts, giving latitude 30.5 and longitude 114.2. Any
                            // other number of parts goes to the else branch.
                            String[] pss = positionModel.getPs().split(",");
                            if (pss.length == 2 && start_gps_lat != -1f && start_gps_lon != -1f) {
                                float position_gps_lat= Float.parseFloat(pss[0]);
                                float position_gps_lon=Float.parseFloat(pss[1]);
                                // gps2m receives the stored point first and the entry's point
                                // second. Its result is passed through gps2GrankVaue to produce
                                // the value stored as dis.
                                positionModel.setDis(GPSUtils.gps2GrankVaue(GPSUtils.gps2m(start_gps_lat, start_gps_lon, position_gps_lat, position_gps_lon)));
                            } else {
                                // This branch runs when ps does not split into exactly two parts,
                                // or when either stored coordinate is still -1f. The entry is
                                // still added, just with this placeholder distance.
                                positionModel.setDis("未知");
                            }

                            positionModels.add(positionModel);
                        }
                    }
                    return positionModels;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
