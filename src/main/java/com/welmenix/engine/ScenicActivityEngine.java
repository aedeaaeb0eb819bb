/*
 * Builds six query requests about a city, a scenic spot and their lists, and parses each JSON
 * reply into model objects. Each get...Information method puts its parameters into RequestParams
 * under its own opt header and calls HttpManagerPost.send. The matching ...Result method takes the
 * reply text, lets BaseEngine's ParseData accept or reject it, and maps the arrays sl, is, tl and
 * ly inside dt to StartJourneyItemModel, ScenicToCityDetailInfor, TravelItemModel and trip-friend
 * models. The class declares no fields of its own, so each request/parse pair can be used on its
 * own.
 */
package com.welmenix.engine;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CityDetailInfor;
import com.welmenix.model.ScenicDetailInfor;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicActivityEngine extends BaseEngine {
    // 获取城市景点信息
    public <T> HttpUtils getCitySecnicDetailInformation(
            RequestCallBack<T> callBack, Map<String, Object> parameter,
            Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1093");
        // The map must hold a non-null cc, because toString is called on it; any Object works, for
        // example Integer 110 is sent as "110".
        params.addQueryStringParameter("cc", parameter.get("cc").toString());

        // Returns whatever HttpManagerPost.send gives back; reading the reply is left to
        // getCitySecnicDetailInformationResult.
        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 城市景点信息解析
     *
     * @param strStrJSON
     *            string
     */
    public CityDetailInfor getCitySecnicDetailInformationResult(
            String strStrJSON, Context context) {
        try {

            // The result is created before the success check but is returned only from inside the
            // success branch. A rejected reply or any parse error yields null instead.
            CityDetailInfor cityDetailInfor =new CityDetailInfor();
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    // Every read below uses getString, getInt or getJSONArray, which throw
                    // JSONException when a key is missing. One absent field therefore discards the
                    // whole object, and the method returns null.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    cityDetailInfor.setCtn(jsonObject1.getString("ctn"));
                    cityDetailInfor.setCc(jsonObject1.getString("cc"));
                    cityDetailInfor.setCde(jsonObject1.getString("cde"));
                    cityDetailInfor.setSnn(jsonObject1.getString("snn"));
                    cityDetailInfor.setImg(jsonObject1.getString("img"));
                    // fo is read as an int. org.json turns a numeric string such as "3" into 3,
                    // but a non-numeric value throws.
                    cityDetailInfor.setFo(jsonObject1.getInt("fo"));

                    //出行列表
                    List<StartJourneyItemModel> listStartJourneyItemModle =new ArrayList<StartJourneyItemModel>();
                    // Each element of sl becomes one StartJourneyItemModel in the same order, so
                    // element 0 of the JSON is element 0 of the list.
                    JSONArray jasonOfStartJourneyArray = jsonObject1.getJSONArray("sl");
                    if (jasonOfStartJourneyArray != null) {
                        for (int i = 0; i < jasonOfStartJourneyArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = jasonOfStartJourneyArray.getJSONObject(i);
                            StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
                            startJourneyItemModle.setFid(object.getString("fid"));
                            // tgid is the only int among the eight item fields, so it must be
                            // numeric.
                            startJourneyItemModle.setTgid(object.getInt("tgid"));
                            startJourneyItemModle.setCtn(object.getString("ctn"));
                            startJourneyItemModle.setSid(object.getString("sid"));
                            startJourneyItemModle.setNn(object.getString("nn"));
                            startJourneyItemModle.setTgc(object.getString("tgc"));
                            startJourneyItemModle.setRt(object.getString("rt"));
                            startJourneyItemModle.setFu(object.getString("fu"));
                            listStartJourneyItemModle.add(startJourneyItemModle);
                        }
                    }
                    // The list is attached even when sl is empty, so callers get an empty list
                    // rather than null.
                    cityDetailInfor.setListStartJourneyItemModle(listStartJourneyItemModle);

                    //景点列表
                    List<ScenicToCityDetailInfor> listScenicModle =new ArrayList<ScenicToCityDetailInfor>();
                    // Each element of is maps to six ScenicToCityDetailInfor fields. pc and fo are
                    // read as ints, the rest as strings.
                    JSONArray listIsArray= jsonObject1.getJSONArray("is");
                    if (listIsArray != null) {
                        for (int i = 0; i < listIsArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = listIsArray.getJSONObject(i);
                            ScenicToCityDetailInfor scenicToCityDetailInfor =new ScenicToCityDetailInfor();
                            scenicToCityDetailInfor.setCtn(object.getString("ctn"));
                            scenicToCityDetailInfor.setSn(object.getString("sn"));
                            scenicToCityDetailInfor.setPc(object.getInt("pc"));
                            scenicToCityDetailInfor.setImg(object.getString("img"));
                            scenicToCityDetailInfor.setFo(object.getInt("fo"));
                            scenicToCityDetailInfor.setScid(object.getString("scid"));
                            listScenicModle.add(scenicToCityDetailInfor);
                        }
                    } cityDetailInfor.setListScenicToCityDetailInfor(listScenicModle);

                    //游记列表
                    List<TravelItemModel> listTravelItemModle =new ArrayList<TravelItemModel>();
                    // tl entries map to eleven TravelItemModel fields: tgid and tgn as ints, the
                    // other nine as strings.
                    JSONArray listTlJsonArray =jsonObject1.getJSONArray("tl");
                    if (listTlJsonArray != null) {
                        for (int i = 0; i < listTlJsonArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = listTlJsonArray.getJSONObject(i);
                            TravelItemModel travelItemModle =new TravelItemModel();
                            travelItemModle.setTgid(object.getInt("tgid"));
                            travelItemModle.setFid(object.getString("fid"));
                            travelItemModle.setCtn(object.getString("ctn"));
                            travelItemModle.setTgn(object.getInt("tgn"));
                            travelItemModle.setNn(object.getString("nn"));
                            travelItemModle.setTgc(object.getString("tgc"));
                            travelItemModle.setRt(object.getString("rt"));
                            travelItemModle.setPn(object.getString("pn"));
                            travelItemModle.setFu(object.getString("fu"));
                            travelItemModle.setTid(object.getString("tid"));
                            travelItemModle.setAf(object.getString("af"));
                            listTravelItemModle.add(travelItemModle);
                        }
                    }
                    cityDetailInfor.setListTravelItemModle(listTravelItemModle);

                    //旅友列表
                    JSONArray lyJsonArray =jsonObject1.getJSONArray("ly");
                    // ly entries map to TripFriendToCityDetailInfor with gd and ag kept as
                    // strings. getTripFriendsInformationResult reads those same keys as ints into
                    // TripFriendInfor.
                    List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor =new ArrayList<TripFriendToCityDetailInfor>();
                    if (lyJsonArray != null) {
                        for (int i = 0; i < lyJsonArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = lyJsonArray.getJSONObject(i);
                            TripFriendToCityDetailInfor tripFriendToCityDetailInfor =new TripFriendToCityDetailInfor();
                            tripFriendToCityDetailInfor.setFid(object.getString("fid"));
                            tripFriendToCityDetailInfor.setNn(object.getString("nn"));
                            tripFriendToCityDetailInfor.setGd(object.getString("gd"));
                            tripFriendToCityDetailInfor.setFu(object.getString("fu"));
                            tripFriendToCityDetailInfor.setFo(object.getInt("fo"));
                            tripFriendToCityDetailInfor.setAg(object.getString("ag"));
                            tripFriendToCityDetailInfor.setSg(object.getString("sg"));
                            listTripFriendToCityDetailInfor.add(tripFriendToCityDetailInfor);
                        }
                    }cityDetailInfor.setListTripFriendToCityDetailInfor(listTripFriendToCityDetailInfor);
                    // Returned only once all four lists have been parsed. An exception at any
                    // earlier step skips this line and ends in return null.
                    return cityDetailInfor;
                }
            } else {
                // On a rejected reply the user sees CODE_ERROR_RESON, and the method falls through
                // to return null.
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, with no toast, so a malformed reply shows up to the
            // caller only as a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取景点信息
     *
     * @param callBack
     * @param parameter
     * @param context
     */
    public <T> HttpUtils getSecnicDetailInformation(RequestCallBack<T> callBack,
                                                    Map<String, Object> parameter, Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1092");
        // Looks up one spot by scid, which must be present and non-null in the map.
        params.addQueryStringParameter("scid", parameter.get("scid").toString());

        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 景点信息解析
     *
     * @param strStrJSON
     *            string
     */
    public ScenicDetailInfor getSecnicDetailInformationResult(String strStrJSON,
                                                              Context context) {
        try {

            // Same shape as the city parser, but it reads ps, sn and sde at the top level and has
            // no is list.
            ScenicDetailInfor senicDetailInfor =new ScenicDetailInfor();
            Map<String, List<String>> map =new HashMap<String, List<String>>();
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    // ps, scid, sn, sde and img are read as strings and fo as an int. Any missing
                    // key throws, and the method returns null.
                    senicDetailInfor.setPs(jsonObject1.getString("ps"));
                    senicDetailInfor.setScid(jsonObject1.getString("scid"));
                    senicDetailInfor.setSn(jsonObject1.getString("sn"));
                    senicDetailInfor.setSde(jsonObject1.getString("sde"));
                    senicDetailInfor.setImg(jsonObject1.getString("img"));
                    senicDetailInfor.setFo(jsonObject1.getInt("fo"));


                    //出行列表
                    List<StartJourneyItemModel> listStartJourneyItemModle =new ArrayList<StartJourneyItemModel>();
                    // sl is parsed first but attached last, just before the return. A later
                    // exception discards the whole object, so that ordering has no visible effect.
                    JSONArray jasonOfStartJourneyArray = jsonObject1.getJSONArray("sl");
                    if (jasonOfStartJourneyArray != null) {
                        for (int i = 0; i < jasonOfStartJourneyArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = jasonOfStartJourneyArray.getJSONObject(i);
                            StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
                            startJourneyItemModle.setFid(object.getString("fid"));
                            startJourneyItemModle.setTgid(object.getInt("tgid"));
                            startJourneyItemModle.setCtn(object.getString("ctn"));
                            startJourneyItemModle.setSid(object.getString("sid"));
                            startJourneyItemModle.setNn(object.getString("nn"));
                            startJourneyItemModle.setTgc(object.getString("tgc"));
                            startJourneyItemModle.setRt(object.getString("rt"));
                            startJourneyItemModle.setFu(object.getString("fu"));
                            listStartJourneyItemModle.add(startJourneyItemModle);
                        }
                    }

                    //游记列表
                    List<TravelItemModel> listScenicTripModle =new ArrayList<TravelItemModel>();
                    // This eleven-field TravelItemModel mapping repeats the one in the city parser
                    // and in getMoreTripInformationResult; when the reply format changes, all
                    // three must change together.
                    JSONArray listTlJsonArray =jsonObject1.getJSONArray("tl");
                    if (listTlJsonArray != null) {
                        for (int i = 0; i < listTlJsonArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = listTlJsonArray.getJSONObject(i);
                            TravelItemModel travelItemModle =new TravelItemModel();
                            travelItemModle.setTgid(object.getInt("tgid"));
                            travelItemModle.setFid(object.getString("fid"));
                            travelItemModle.setCtn(object.getString("ctn"));
                            travelItemModle.setTgn(object.getInt("tgn"));
                            travelItemModle.setNn(object.getString("nn"));
                            travelItemModle.setTgc(object.getString("tgc"));
                            travelItemModle.setRt(object.getString("rt"));
                            travelItemModle.setPn(object.getString("pn"));
                            travelItemModle.setFu(object.getString("fu"));
                            travelItemModle.setTid(object.getString("tid"));
                            travelItemModle.setAf(object.getString("af"));
                            listScenicTripModle.add(travelItemModle);
                        }
                    }senicDetailInfor.setListTravelItemModle(listScenicTripModle);

                    //旅友列表
                    JSONArray lyJsonArray =jsonObject1.getJSONArray("ly");
                    // ly is mapped exactly as in the city parser, with gd and ag kept as strings.
                    List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor =new ArrayList<TripFriendToCityDetailInfor>();
                    if (lyJsonArray != null) {
                        for (int i = 0; i < lyJsonArray.length(); i++) {
                            JSONObject object = new JSONObject();
                            object = lyJsonArray.getJSONObject(i);
                            TripFriendToCityDetailInfor tripFriendToCityDetailInfor =new TripFriendToCityDetailInfor();
                            tripFriendToCityDetailInfor.setFid(object.getString("fid"));
                            tripFriendToCityDetailInfor.setNn(object.getString("nn"));
                            tripFriendToCityDetailInfor.setGd(object.getString("gd"));
                            tripFriendToCityDetailInfor.setFu(object.getString("fu"));
                            tripFriendToCityDetailInfor.setFo(object.getInt("fo"));
                            tripFriendToCityDetailInfor.setAg(object.getString("ag"));
                            tripFriendToCityDetailInfor.setSg(object.getString("sg"));
                            listTripFriendToCityDetailInfor.add(tripFriendToCityDetailInfor);
                        }
                    }senicDetailInfor.setListTripFriendToCityDetailInfor(listTripFriendToCityDetailInfor);
                    senicDetailInfor.setListStartJourneyItemModle(listStartJourneyItemModle);
                    // Null comes back instead when ParseData rejects the reply (after a toast) or
                    // when any JSON read fails (without a toast).
                    return senicDetailInfor;
                }
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取旅友
     *
     * @param callBack
     * @param parameter
     * @param context
     */
    public <T> HttpUtils getTripFriendsInformation(RequestCallBack<T> callBack,
                                                   Map<String, Object> parameter, Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1056");
        // cc, ty and pg must all be present and non-null, since each is converted with toString.
        // The three getMore... requests below send the same three keys.
        params.addQueryStringParameter("cc", parameter.get("cc").toString());
        params.addQueryStringParameter("ty", parameter.get("ty").toString());
        params.addQueryStringParameter("pg", parameter.get("pg").toString());

        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 旅友信息解析
     *
     * @param strStrJSON
     *            string
     */
    public List<TripFriendInfor> getTripFriendsInformationResult(
            String strStrJSON, Context context) {
        try {
            // Stays null when ParseData rejects the reply. Null therefore means rejection or a
            // parse error, while an empty list means an accepted reply with an empty ly.
            List<TripFriendInfor> arryList =null;
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                // Writes the full raw reply to the verbose log for every accepted response.
                Log.v("getTripFriendsInformationResult", strStrJSON);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    JSONArray lyJsonArray = jsonObject1.getJSONArray("ly");
                    arryList =new ArrayList<TripFriendInfor>();
                    if(lyJsonArray != null){
                        for (int i = 0; i < lyJsonArray.length(); i++) {
                            JSONObject object =new JSONObject();
                            object =lyJsonArray.getJSONObject(i);
                            TripFriendInfor tripFriendInfor =new TripFriendInfor();
                            tripFriendInfor.setFu(object.getString("fu"));
                            tripFriendInfor.setFid(object.getString("fid"));
                            tripFriendInfor.setNn(object.getString("nn"));
                            // gd and ag are read as ints here. A value org.json cannot turn into a
                            // number throws, and the whole list is discarded.
                            tripFriendInfor.setGd(object.getInt("gd"));
                            tripFriendInfor.setAg(object.getInt("ag"));
                            tripFriendInfor.setTy(object.getString("ty"));
                            tripFriendInfor.setFo(object.getInt("fo"));
                            arryList.add(tripFriendInfor);
                        }
                    }
                }
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
            // Returned from inside the try, so a JSONException thrown mid-loop skips this line and
            // reaches return null; a partly filled list is not handed back.
            return arryList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 景点列表
     *
     * @param callBack
     * @param parameter
     * @param context
     */
    public <T> HttpUtils getMoreScenicInformation(RequestCallBack<T> callBack,
                                                  Map<String, Object> parameter, Context context) {
        // Takes the same cc, ty and pg parameters as the trip-friend request; only the opt header
        // differs.
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1057");
        params.addQueryStringParameter("cc", parameter.get("cc").toString());
        params.addQueryStringParameter("ty", parameter.get("ty").toString());
        params.addQueryStringParameter("pg", parameter.get("pg").toString());

        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 景点列表解析
     *
     * @param strStrJSON
     *            string
     */
    public List<ScenicToCityDetailInfor> getMoreScenicInformationResult(
            String strStrJSON, Context context) {
        try {
            // Null on rejection or on a parse error; an empty list when is is present but empty.
            List<ScenicToCityDetailInfor> arryList =null;
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    // Reads dt.is, not tl. Each element maps to the same six
                    // ScenicToCityDetailInfor fields the city parser reads for its spot list, with
                    // pc and fo as ints.
                    JSONArray tlJsonArray = jsonObject1.getJSONArray("is");
                    arryList =new ArrayList<ScenicToCityDetailInfor>();
                    if(tlJsonArray != null){
                        for (int i = 0; i < tlJsonArray.length(); i++) {
                            JSONObject object =new JSONObject();
                            object =tlJsonArray.getJSONObject(i);
                            ScenicToCityDetailInfor scenicModle =new ScenicToCityDetailInfor();
                            scenicModle.setImg(object.getString("img"));
                            scenicModle.setSn(object.getString("sn"));
                            scenicModle.setScid(object.getString("scid"));
                            scenicModle.setCtn(object.getString("ctn"));
                            scenicModle.setPc(object.getInt("pc"));
                            scenicModle.setFo(object.getInt("fo"));
                            arryList.add(scenicModle);
                        }
                    }
                }
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
            // Any exception in the loop skips this return, so a half-built list is never returned.
            return arryList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取更多游记信息
     *
     * @param callBack
     * @param parameter
     * @param context
     */
    public <T> HttpUtils getMoreTripInformation(RequestCallBack<T> callBack,
                                                Map<String, Object> parameter, Context context) {
        // Sends cc, ty and pg like the other list requests, under opt 1094.
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1094");
        params.addQueryStringParameter("cc", parameter.get("cc").toString());
        params.addQueryStringParameter("ty", parameter.get("ty").toString());
        params.addQueryStringParameter("pg", parameter.get("pg").toString());

        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 游记信息解析
     *
     * @param strStrJSON
     *            string
     */
    public List<TravelItemModel> getMoreTripInformationResult(String strStrJSON,
                                                              Context context) {

        try {
            // Stays null unless ParseData accepts the reply.
            List<TravelItemModel> array =null;
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    // Only dt.tl is read, through the shared eleven-field mapping. A tgid or tgn
                    // that cannot be read as an int aborts the whole parse.
                    JSONArray dtJsonArray = jsonObject1.getJSONArray("tl");
                    array =new ArrayList<TravelItemModel>();
                    if(dtJsonArray != null){
                        for (int i = 0; i < dtJsonArray.length(); i++) {
                            JSONObject object =new JSONObject();
                            object =dtJsonArray.getJSONObject(i);
                            TravelItemModel travelItemModle =new TravelItemModel();
                            travelItemModle.setTgid(object.getInt("tgid"));
                            travelItemModle.setFid(object.getString("fid"));
                            travelItemModle.setCtn(object.getString("ctn"));
                            travelItemModle.setTgn(object.getInt("tgn"));
                            travelItemModle.setNn(object.getString("nn"));
                            travelItemModle.setTgc(object.getString("tgc"));
                            travelItemModle.setRt(object.getString("rt"));
                            travelItemModle.setPn(object.getString("pn"));
                            travelItemModle.setFu(object.getString("fu"));
                            travelItemModle.setTid(object.getString("tid"));
                            travelItemModle.setAf(object.getString("af"));
                            array.add(travelItemModle);
                        }
                    }
                }
            } else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
            // A JSONException during the loop bypasses this line and reaches return null.
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取更多出行信息
     *
     * @param callBack
     * @param parameter
     * @param context
     */
    public <T> HttpUtils getMoreStartJourneynformation(
            RequestCallBack<T> callBack, Map<String, Object> parameter,
            Context context) {
        // Same cc, ty and pg parameters as the other list requests; here opt is 1107.
        RequestParams params = new RequestParams();
        params.addHeader("opt", "1107");
        params.addQueryStringParameter("cc", parameter.get("cc").toString());
        params.addQueryStringParameter("ty", parameter.get("ty").toString());
        params.addQueryStringParameter("pg", parameter.get("pg").toString());

        return HttpManagerPost.send(1094, callBack, params,
                context);
    }

    /**
     * 出行信息解析
     *
     * @param strStrJSON
     *            string
     */
    public List<StartJourneyItemModel> getMoreStartJourneynformationResult(
            String strStrJSON, Context context) {

        try {
            // Stays null unless ParseData accepts the reply, so null covers both rejection and
            // parse errors.
            List<StartJourneyItemModel> array =null;
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("dt");
                    // Reads dt.sl with the eight-field StartJourneyItemModel mapping used by both
                    // detail parsers, in which tgid is the only int.
                    JSONArray dtJsonArray = jsonObject1.getJSONArray("sl");
                    array =new ArrayList<StartJourneyItemModel>();
                    if(dtJsonArray != null){
                        for (int i = 0; i < dtJsonArray.length(); i++) {
                            JSONObject object =new JSONObject();
                            object =dtJsonArray.getJSONObject(i);
                            StartJourneyItemModel startJourneyItemModle =new StartJourneyItemModel();
                            startJourneyItemModle.setFid(object.getString("fid"));
                            startJourneyItemModle.setTgid(object.getInt("tgid"));
                            startJourneyItemModle.setCtn(object.getString("ctn"));
                            startJourneyItemModle.setSid(object.getString("sid"));
                            startJourneyItemModle.setNn(object.getString("nn"));
                            startJourneyItemModle.setTgc(object.getString("tgc"));
                            startJourneyItemModle.setRt(object.getString("rt"));
                            startJourneyItemModle.setFu(object.getString("fu"));
                            array.add(startJourneyItemModle);
                        }
                    }
                }
            } else {
                // The toast is shown, then the still-null list is returned.
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only through the catch, after the stack trace has been printed.
        return null;
    }

}
