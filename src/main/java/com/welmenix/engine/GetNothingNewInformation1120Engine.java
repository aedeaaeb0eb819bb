/*
 * Fetches feed entries for a given "rt" and parses each element of "dt.nl" into a DynamicModel.
 * getResult sends the request with header "opt" set to "1120"; parseResult later converts the
 * response string, logging it first. Each entry is parsed in its own try block, so a malformed
 * entry is skipped while the rest are kept, and the method returns a list on every path, empty
 * when the reply is rejected or unreadable. Entries are split by "ty" into two shapes, 0 and 1,
 * each reading a different set of keys.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetNothingNewInformation1120Engine {
		
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> urlParam,Context context) {

		RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
		params.addHeader("opt", "1120");
		// "rt" must map to a non-null value in urlParam, otherwise toString() throws
		// NullPointerException.
		params.addQueryStringParameter("rt", urlParam.get("rt").toString());
		// 发送POST请求
		return HttpManagerPost.send(30 * 1000,callback, params,context);
	}
	
	public static List<DynamicModel> parseResult(String mRetString,Context context) {
		// Created before parsing so that every path, including a rejected or malformed reply,
		// returns a non-null list.
		List<DynamicModel> mDynamicModelList = new ArrayList<DynamicModel>();
		ScreenOutput.logI("新鲜事:"+mRetString);
		try {
			if (BaseEngine.parseBaseResult(mRetString)) {
				JSONObject json = new JSONObject(mRetString);
				if (null != json) {
					JSONArray infor = json.getJSONObject("dt").getJSONArray("nl");
					if (null!=infor) {
						for (int i = 0; i < infor.length(); i++) {
							// A JSONException here skips only the current entry; since add is the
							// last step of each branch, a half-filled model is never added.
							try {
							JSONObject inforModel = infor.getJSONObject(i);
							DynamicModel model = new DynamicModel();
							// Each model gets the value stored under SPUtils.USERGUID, with ""
							// passed as the default.
							model.setUserID(SPUtils.getString(context, SPUtils.USERGUID, ""));
							// A missing or non-integer "ty" throws and skips the entry; values
							// other than 0 and 1 match neither branch and are dropped.
							if (inforModel.getInt("ty")==0) {
								model.setTy(0);
								model.setDc(inforModel.getString("dc"));
								model.setTgid(inforModel.getInt("tgid"));
								model.setTgc(inforModel.getString("tgc"));
								model.setTgic(inforModel.getString("tgic"));
								model.setTgp(inforModel.getInt("tgp"));
								model.setPtgic(inforModel.getString("ptgic"));
								model.setPtgid(inforModel.getInt("ptgid"));
								model.setPtgc(inforModel.getString("ptgc"));
								model.setSid(inforModel.getString("sid"));
								String sct = inforModel.getString("sct");
								// A non-empty "sct" has "-" turned into ":" and line breaks
								// removed, so "08-30\n" becomes "08:30"; an empty one stays empty.
								if (sct.length()>0) {
									model.setSct(sct.replace("-", ":").replace("\r", "").replace("\n", ""));
								}else {
									model.setSct("");
								}
								// "ect" also turns "|" into a space and is transformed even when
								// empty, so "x|18-30" becomes "x 18:30".
								String ect = inforModel.getString("ect").replace("|", " ").replace("-", ":").replace("\r", "").replace("\n", "");
								model.setEct(ect);
								model.setCtn(inforModel.getString("ctn"));
								model.setRt(inforModel.getString("rt"));
								model.setSt(inforModel.getString("st"));
								model.setFid(inforModel.getString("fid"));
								model.setNn(inforModel.getString("nn"));
								model.setFu(inforModel.getString("fu"));
								model.setAlb(inforModel.getString("alb"));
								model.setMi(inforModel.getString("mi"));
								model.setCt(inforModel.getString("ct"));
								model.setSpi(inforModel.getString("spi"));
								model.setEpi(inforModel.getString("epi"));
								ScreenOutput.logI("--------"+sct +" SPI : "+inforModel.getString("spi"));
								ScreenOutput.logI("--------"+ect +" EPI : "+inforModel.getString("epi"));
								JSONArray imgarry = inforModel.getJSONArray("img");
								List<ImageModel> img = new ArrayList<ImageModel>();
								for (int j = 0; j < imgarry.length(); j++) {
									ImageModel imageModel = new ImageModel();
									JSONObject image = imgarry.getJSONObject(j);
									// A single image reuses its "url" as "tu"; with several images
									// each one needs a "tu".
									if (imgarry.length()==1) {
										imageModel.setIid(image.getString("iid"));
										imageModel.setUrl(image.getString("url"));
										imageModel.setTu(image.getString("url"));
									}else {
										imageModel.setIid(image.getString("iid"));
										imageModel.setUrl(image.getString("url"));
										imageModel.setTu(image.getString("tu"));
									}
									img.add(imageModel);
								}
								model.setImg(img);
								// The raw "img" array is also kept as JSON text, since getString
								// converts the array to its string form.
								model.setImgJson(inforModel.getString("img"));
								model.setCm(inforModel.getInt("cm"));
								model.setPr(inforModel.getInt("pr"));
								model.setPy(inforModel.getInt("py"));
								// Only type 0 entries set routeLine, to an empty string; type 1
								// entries leave it unset.
								model.setRouteLine("");
								mDynamicModelList.add(model);
							}else if (inforModel.getInt("ty")==1) {
								model.setTy(1);
								model.setDc(inforModel.getString("dc"));
								model.setTgid(inforModel.getInt("tgid"));
								model.setTgc(inforModel.getString("tgc"));
								model.setTgic(inforModel.getString("tgic"));
								model.setTgp(inforModel.getInt("tgp"));
								model.setPtgic(inforModel.getString("ptgic"));
								model.setPtgid(inforModel.getInt("ptgid"));
								model.setPtgc(inforModel.getString("ptgc"));
								model.setCtn(inforModel.getString("ctn"));
								model.setPn(inforModel.getString("pn").replace("\n", "").replace("\r", ""));
								model.setPs(inforModel.getString("ps"));
								model.setRt(inforModel.getString("rt"));
								model.setTid(inforModel.getString("tid"));
								model.setAf(inforModel.getString("af"));
								model.setTgn(inforModel.getInt("tgn"));
								model.setFid(inforModel.getString("fid"));
								model.setNn(inforModel.getString("nn"));
								model.setFu(inforModel.getString("fu"));
								model.setAlb(inforModel.getString("alb"));
								model.setMi(inforModel.getString("mi"));
								model.setCt(inforModel.getString("ct"));
								model.setFo(inforModel.getInt("fo"));
								model.setPcn(inforModel.getString("pcn").replace("\n", "").replace("\r", ""));
								model.setPsid(inforModel.getString("psid"));
								model.setPsi(inforModel.getString("psi"));
								JSONArray imgarry = inforModel.getJSONArray("img");
								List<ImageModel> img = new ArrayList<ImageModel>();
								for (int j = 0; j < imgarry.length(); j++) {
									ImageModel imageModel = new ImageModel();
									JSONObject image = imgarry.getJSONObject(j);
									if (imgarry.length()==1) {
										imageModel.setIid(image.getString("iid"));
										imageModel.setUrl(image.getString("url"));
										imageModel.setTu(image.getString("url"));
									}else {
										imageModel.setIid(image.getString("iid"));
										imageModel.setUrl(image.getString("url"));
										imageModel.setTu(image.getString("tu"));
									}
									img.add(imageModel);
								}
								model.setImg(img);
								model.setImgJson(inforModel.getString("img"));
								model.setCm(inforModel.getInt("cm"));
								model.setPr(inforModel.getInt("pr"));
								model.setPy(inforModel.getInt("py"));
								mDynamicModelList.add(model);
							}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}

					
				}
			}
		} catch (JSONException e) {
			// Raised when, for example, "dt" or "nl" is missing; it is only printed and the list
			// is returned as it stands.
			e.printStackTrace();
		}
		return mDynamicModelList;
	}


}
