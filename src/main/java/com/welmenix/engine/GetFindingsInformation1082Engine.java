/*
 * Fetches one page of discovery content and splits the reply into two lists. getResult sends only
 * pg under the opt header. parseResult reads dt.bl into ActivitiesInforModel entries and dt.nl
 * into DynamicModel entries, and returns them in a two-slot Object array: slot 0 holds the
 * activity list and slot 1 the dynamics list. Each dynamic is stamped with the USERGUID stored
 * through SPUtils, so parsing needs the passed Context.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @des     获取发现首页数据未登录
 */
public class GetFindingsInformation1082Engine {
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack, Map<String, Object> maps,
                                                  final Context context) {
        RequestParams params = new RequestParams("http://api.travelroute.example:8082/route.html?");
        params.addHeader("opt", "1082");
        params.addQueryStringParameter("pg", maps.get("pg").toString());
        return HttpManagerPost.send(30000,callBack,params,context);
    }
    /**
     * Callers must cast each slot themselves. If parseBaseResult rejects the json, both slots stay
     * null. A JSONException keeps whatever was set before it. For example, a bad nl item after bl
     * parsed leaves objs[0] holding the list and objs[1] null.
     */
    public static Object[] parseResult(String json, Context context) {
        JSONArray listArray = null;
        List<DynamicModel> nlt = new ArrayList<DynamicModel>();
        List<ActivitiesInforModel> blt = new ArrayList<ActivitiesInforModel>();
        Object[] objs = new Object[2];
        // The raw reply is logged before parsing, so it shows up even when parsing later fails.
        ScreenOutput.logI(json);
        try {
            if (BaseEngine.parseBaseResult(json)) {
                JSONObject jObj = new JSONObject(json);
                if (jObj != null) {
                    JSONObject jobj = jObj.getJSONObject("dt");
                    // nl is required. If it is missing, this throws before bl is read and both
                    // slots stay null. bl, below, is optional.
                    JSONArray nlArray = jobj.getJSONArray("nl");
                    // The inner catch makes bl optional. When bl is absent or not an array,
                    // listArray stays null and slot 0 becomes null instead of the whole parse
                    // failing.
                    try {
                        listArray = jobj.getJSONArray("bl");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ActivitiesInforModel actModel;
                    DynamicModel dModel;

                    if (listArray != null) {
                        for (int t = 0; t < listArray.length(); t++) {
                            JSONObject blItem = listArray.getJSONObject(t);
                            actModel = new ActivitiesInforModel();
                            actModel.setTt(blItem.getString("tt"));
                            actModel.setImg(blItem.getString("img"));
                            actModel.setTid(blItem.getString("tid"));
                            blt.add(actModel);
                        }
                        // Slot 0 is filled before nl is walked, so it survives a later failure in
                        // the dynamics loop.
                        objs[0] = blt;
                    }else {
                        objs[0] = null;
                    }
                    if (nlArray != null) {
                        for (int k = 0; k < nlArray.length(); k++) {
                            JSONObject item = nlArray.getJSONObject(k);
                            dModel = new DynamicModel();
                            // Each dynamic gets the saved USERGUID, or an empty string when none
                            // is stored. This happens before ty is checked.
                            dModel.setUserID(SPUtils.getString(context, SPUtils.USERGUID, ""));
                            // ty selects the field set. With 0 the code reads sid, sct, ect and st
                            // and builds a route line. With 1 it reads pn, ps, tid, af and tgn
                            // instead. Any other ty value leaves the item out of the list, but a
                            // missing ty still throws JSONException.
                            if (item.getInt("ty") == 0) {
                                dModel.setTy(0);
                                dModel.setDc(item.getString("dc"));
                                dModel.setTgid(item.getInt("tgid"));
                                dModel.setTgc(item.getString("tgc"));
                                dModel.setTgic(item.getString("tgic"));
                                dModel.setTgp(item.getInt("tgp"));
                                dModel.setPtgic(item.getString("ptgic"));
                                dModel.setPtgid(item.getInt("ptgid"));
                                dModel.setPtgc(item.getString("ptgc"));
                                dModel.setSid(item.getString("sid"));
                                dModel.setSct(item.getString("sct"));
                                dModel.setEct(item.getString("ect"));
                                dModel.setCtn(item.getString("ctn"));
                                dModel.setRt(item.getString("rt"));
                                dModel.setSt(item.getString("st"));
                                dModel.setFid(item.getString("fid"));
                                dModel.setNn(item.getString("nn"));
                                dModel.setFu(item.getString("fu"));
                                dModel.setMi(item.getString("mi"));
                                dModel.setCt(item.getString("ct"));
                                // The img array is required for both ty values. An item without it
                                // throws and aborts the remaining dynamics.
                                JSONArray imgArray = item.getJSONArray("img"); // 照片
                                List<ImageModel> imgList = new ArrayList<ImageModel>();
                                for (int j = 0; j < imgArray.length(); j++) {
                                    ImageModel iModel = new ImageModel();
                                    JSONObject imgItem = imgArray.getJSONObject(j);
                                    iModel.setIid(imgItem.getString("iid"));
                                    iModel.setUrl(imgItem.getString("url"));
                                    imgList.add(iModel);
                                }
                                dModel.setImg(imgList);
                                // img is kept in two forms: walked into ImageModel objects above,
                                // and here stored as its raw JSON text through getString.
                                dModel.setImgJson(item.getString("img"));
                                dModel.setCm(item.getInt("cm"));
                                dModel.setPr(item.getInt("pr"));
                                dModel.setPy(item.getInt("py"));
                                // The route line is derived only for ty 0, from the sct and ect
                                // just copied, so ty 1 entries leave it unset.
                                dModel.setRouteLine(StringUtils.getRouteString(dModel.getSct(), dModel.getEct()));
                                nlt.add(dModel);
                            } else if (item.getInt("ty") == 1) {
                                dModel.setTy(1);
                                dModel.setDc(item.getString("dc"));
                                dModel.setTgid(item.getInt("tgid"));
                                dModel.setTgc(item.getString("tgc"));
                                dModel.setTgic(item.getString("tgic"));
                                dModel.setTgp(item.getInt("tgp"));
                                dModel.setPtgic(item.getString("ptgic"));
                                dModel.setPtgid(item.getInt("ptgid"));
                                dModel.setPtgc(item.getString("ptgc"));
                                dModel.setCtn(item.getString("ctn"));
                                dModel.setPn(item.getString("pn"));
                                dModel.setPs(item.getString("ps"));
                                dModel.setRt(item.getString("rt"));
                                dModel.setTid(item.getString("tid"));
                                dModel.setAf(item.getString("af"));
                                dModel.setTgn(item.getInt("tgn"));
                                dModel.setFid(item.getString("fid"));
                                dModel.setNn(item.getString("nn"));
                                dModel.setFu(item.getString("fu"));
                                dModel.setMi(item.getString("mi"));
                                dModel.setCt(item.getString("ct"));
                                JSONArray imgArray = item.getJSONArray("img"); // 照片
                                List<ImageModel> imgList = new ArrayList<ImageModel>();
                                for (int j = 0; j < imgArray.length(); j++) {
                                    ImageModel iModel = new ImageModel();
                                    JSONObject imgItem = imgArray.getJSONObject(j);
                                    iModel.setIid(imgItem.getString("iid"));
                                    iModel.setUrl(imgItem.getString("url"));
                                    imgList.add(iModel);
                                }
                                dModel.setImg(imgList);
                                dModel.setImgJson(item.getString("img"));
                                dModel.setCm(item.getInt("cm"));
                                dModel.setPr(item.getInt("pr"));
                                dModel.setPy(item.getInt("py"));
                                nlt.add(dModel);
                            }
                        }
                    }
                    // Slot 1 is set only after every nl item parsed. An empty nl array gives an
                    // empty list here, not null.
                    objs[1] = nlt;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array itself is never null, so callers need to check each slot.
        return objs;
    }

}
