/*
 * Runs the operation-1095 keyword search and splits one reply into three lists, users, dynamics
 * and positions, each stored on a SearchDynamicModel. parseResult reads all three arrays from dt
 * before filling any list, then fills and sets each list in turn. A JSONException at any point
 * stops parsing, so lists not yet reached are never set on the model. Position entries also get a
 * distance label computed from the coordinates saved through SPUtils. Those coordinates must be
 * stored before parsing for a real distance to appear.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.SearchDynamicModel;
import com.welmenix.model.UserInforModel;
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
 * 
 * 1095 搜索接口（添加索引）
 * 请求参数 
iw 关键字
 * 
 */
public class GetSearchDynamic1095Engine {
	/**
	 * iw is the only value sent, and it is converted with StringCodeUtils.toUTF8 before being
	 * added.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context mContext) {
		RequestParams requestParams = new RequestParams("http://api.service.example:8082/route.html?");
		requestParams.addHeader("opt", "1095");
		requestParams.addQueryStringParameter("iw", StringCodeUtils.toUTF8(params.get("iw").toString()));
		return HttpManagerPost.send(30 * 1000, callback, requestParams, mContext);
	}

	/**
	 * The returned model is never null. A failed base check returns it with no list set. mContext
	 * is used only to read the stored GPS coordinates.
	 */
	public static SearchDynamicModel parseResult(String result, Context mContext) {

		SearchDynamicModel model = new SearchDynamicModel();

		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("dt");
				// Each getJSONArray call throws if its key is missing. So a reply lacking psl
				// fails before even the user list is filled.
				JSONArray userArray = jsonObject.getJSONArray("ly");
				JSONArray dynamicArray = jsonObject.getJSONArray("nl");
				JSONArray positionArray = jsonObject.getJSONArray("psl");

				List<UserInforModel> listUserInforModel = new ArrayList<UserInforModel>();
				if (userArray != null) {
					for (int i = 0; i < userArray.length(); i++) {
						UserInforModel userInforModel = null;
						JSONObject object = userArray.getJSONObject(i);

						userInforModel = new UserInforModel();
						userInforModel.setFu(object.getString("fu"));
						userInforModel.setFid(object.getString("fid"));
						userInforModel.setNn(object.getString("nn"));
						userInforModel.setGd(object.getInt("gd"));
						userInforModel.setSg(object.getString("sg"));
						userInforModel.setAg(object.getInt("ag"));
						userInforModel.setFo(object.getInt("fo"));
						listUserInforModel.add(userInforModel);
					}
				}
				model.setListUserInforModel(listUserInforModel);

				List<DynamicModel> listDynamicModel = new ArrayList<DynamicModel>();
				if (dynamicArray != null) {
					for (int i = 0; i < dynamicArray.length(); i++) {
						JSONObject object = dynamicArray.getJSONObject(i);
						// ty decides which keys are read. ty 0 reads sid, while any other ty reads
						// tgn, pn, tid and af instead. Both branches read ty, tgid, fid, ctn, nn,
						// tgc, rt and fu, and a missing key in the chosen branch aborts the whole
						// parse.
						if (object.getInt("ty") == 0) {
							DynamicModel mDynamicModel = new DynamicModel();
							mDynamicModel.setTy(object.getInt("ty"));
							mDynamicModel.setFid(object.getString("fid"));
							mDynamicModel.setTgid(object.getInt("tgid"));
							mDynamicModel.setCtn(object.getString("ctn"));
							mDynamicModel.setSid(object.getString("sid"));
							mDynamicModel.setNn(object.getString("nn"));
							mDynamicModel.setTgc(object.getString("tgc"));
							mDynamicModel.setRt(object.getString("rt"));
							mDynamicModel.setFu(object.getString("fu"));
							listDynamicModel.add(mDynamicModel);
						} else {
							DynamicModel mDynamicModel = new DynamicModel();
							mDynamicModel.setTy(object.getInt("ty"));
							mDynamicModel.setTgid(object.getInt("tgid"));
							mDynamicModel.setFid(object.getString("fid"));
							mDynamicModel.setCtn(object.getString("ctn"));
							mDynamicModel.setTgn(object.getInt("tgn"));
							mDynamicModel.setNn(object.getString("nn"));
							mDynamicModel.setTgc(object.getString("tgc"));
							mDynamicModel.setRt(object.getString("rt"));
							mDynamicModel.setPn(object.getString("pn"));
							mDynamicModel.setFu(object.getString("fu"));
							mDynamicModel.setTid(object.getString("tid"));
							mDynamicModel.setAf(object.getString("af"));
							listDynamicModel.add(mDynamicModel);
						}
					}
				}
				model.setListDynamicModel(listDynamicModel);

				List<PositionModel> listPositionModel = new ArrayList<PositionModel>();

				if (positionArray != null) {
					for (int i = 0; i < positionArray.length(); i++) {
						JSONObject object = positionArray.getJSONObject(i);
						PositionModel mPositionModel = new PositionModel();
						mPositionModel.setCtn(object.getString("ctn"));
						mPositionModel.setVi(object.getInt("vi"));
						mPositionModel.setImg(object.getString("img"));
						mPositionModel.setAd(object.getString("ad"));
						mPositionModel.setPn(object.getString("pn"));
						mPositionModel.setFo(object.getInt("fo"));
						mPositionModel.setPsid(object.getString("psid"));
						// Carriage returns and line feeds are stripped from pcn, so a value like
						// "a\r\nb" is stored as "ab".
						mPositionModel.setPcn(object.getString("pcn").replace("\r", "").replace("\n", ""));
						mPositionModel.setPr(object.getInt("pr"));
						mPositionModel.setPs(object.getString("ps"));
						// -1 is returned when no coordinate has been saved, and the check below
						// treats it as the unknown marker. These two reads repeat for every
						// position entry.
						float latitude = SPUtils.getFloat(mContext, SPUtils.GPS_LATITUDE, -1);
						float longitude = SPUtils.getFloat(mContext, SPUtils.GPS_LONGITUDE, -1);
						// ps is split on commas, and its two parts go to GPSUtils.gps2m in the
						// same order as the stored latitude and longitude. For example,
						// "12.5,45.25" becomes ["12.5", "45.25"].
						String[] psArray = mPositionModel.getPs().split(",");
						// A distance is computed only when ps has exactly two parts and neither
						// stored coordinate equals -1. Otherwise dis is set to the fixed label 未知.
						// A ps with no comma, or with three parts, takes the else branch.
						if (psArray.length == 2 && latitude != -1 && longitude != -1) {
							float distance = GPSUtils.gps2m(latitude, longitude, Float.parseFloat(psArray[0]), Float.parseFloat(psArray[1]));
							mPositionModel.setDis(GPSUtils.gps2GrankVaue(distance));
						} else {
							mPositionModel.setDis("未知");
						}
						listPositionModel.add(mPositionModel);
					}
				}
				model.setListPositionModel(listPositionModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}
}
