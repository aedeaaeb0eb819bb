/*
 * Requests and parses data for the hot destination screens: a hot overview by code, a keyword
 * search and a per-country detail page. Each request method copies one value from the caller's map
 * into a query parameter, adds an opt header, and returns what HttpManagerPost.send returns. The
 * result methods check the reply with ParseData, read the dt object and fill model objects from
 * its arrays. On a rejected reply they toast CODE_ERROR_RESON and return null. A JSONException is
 * only printed, with no toast, and also yields null.
 */
package com.welmenix.engine;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CityRegionDataInfor;
import com.welmenix.model.ContinentInfor;
import com.welmenix.model.CountryInfor;
import com.welmenix.model.CountryRegionDataInfor;
import com.welmenix.model.HotModleInfor;
import com.welmenix.model.HotSearchCityInfor;
import com.welmenix.model.HotSearchSecnicInfor;
import com.welmenix.model.ScenicInfor;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/** 热门数据操作
	* @userfor HotActivityEngine
	 */
	public class HotActivityEngine extends BaseEngine {
		
		
		/**热门数据请求
		 * <p>
		 * @param <T> 返回的數據類型
		 * <p>
		 * @param baseCallBack
		 * <p>
		 * @param h
		 * -key cc
		 * <p>
		 * @param context
		 * @return
		 */
		public <T> HttpUtils getHotDataInformation(
			RequestCallBack<T> baseCallBack, Map<String, Object> h,Context context) {
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1083");
			// cc must be in the map; toString on a missing entry throws NullPointerException.
			params.addQueryStringParameter("cc", h.get("cc").toString()); 
			return HttpManagerPost.send(1083, baseCallBack, params,context);
		}
	
		/**
		 * type selects how dt is read: 1 fills continents, countries, cities and scenic spots, and
		 * 2 fills countries and other cities. Any other type matches no case, so an empty
		 * HotModleInfor is returned when the reply parses.
		 */
		public HotModleInfor getHotDataInformationResult(String strStrJSON,Context context,int type) {
			try {
				// The model is created before ParseData runs but is returned only when the reply
				// parses; otherwise the method returns null.
				HotModleInfor hotModleInfor=new HotModleInfor();
				if(ParseData(strStrJSON)){ //如果解析正确
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						JSONObject dtJson = jsonObject.getJSONObject("dt");
						
						switch(type){
						case 1://导航栏
							// getJSONArray throws on a missing key rather than returning null, so
							// a dt lacking cl, hc, ic or is ends in the JSONException catch and
							// the method returns null.
							JSONArray clJsonArray = dtJson.getJSONArray("cl");
							ContinentInfor continentInfor;
							List<ContinentInfor>  listContinentInfor = new ArrayList<ContinentInfor>();
							if(clJsonArray != null){
								// A fixed entry with code hot and name 热门 is put first, ahead of
								// the server's continents, so three entries in cl give a list of
								// four with the hot entry at index 0.
								continentInfor = new ContinentInfor();
								continentInfor.setCc("hot");
								continentInfor.setCtn("热门");
								listContinentInfor.add(continentInfor);
							    for (int i = 0; i < clJsonArray.length(); i++) {   
							    	JSONObject json = new JSONObject();  
							    	json = clJsonArray.getJSONObject(i); 
							    	continentInfor = new ContinentInfor();
							    	continentInfor.setCc(json.getString("cc"));
									continentInfor.setCtn(json.getString("ctn"));
									listContinentInfor.add(continentInfor);
							    }
							    hotModleInfor.setListContinentInfor(listContinentInfor);
						    } 
							/**********************国家信息存储*******************************/
							CountryInfor countryInfor;
							JSONObject json1 = new JSONObject();
							List<CountryInfor>  listCountryInfor = new ArrayList<CountryInfor>();
							// Countries come from hc, and each entry must carry cc, ctn, img and
							// snn or the whole parse fails.
							JSONArray dsJsonArray = dtJson.getJSONArray("hc");
							if (dsJsonArray != null) {
								for (int i = 0; i < dsJsonArray.length(); i++) {   
							    	json1 = new JSONObject();  
							    	json1 = dsJsonArray.getJSONObject(i); 
							    	countryInfor = new CountryInfor();
							    	countryInfor.setCc(json1.getString("cc"));
							    	countryInfor.setCtn(json1.getString("ctn"));
							    	countryInfor.setImg(json1.getString("img"));
							    	countryInfor.setSnn(json1.getString("snn"));
									listCountryInfor.add(countryInfor);
							    }
								hotModleInfor.setListCountryInfor(listCountryInfor);
							}
							/************************城市信息存储*****************************/
							CountryInfor cityInfor;
							// json2 is declared in this case, but all cases of a switch share one
							// block scope, so case 2 below also assigns it; moving this
							// declaration would break case 2.
							JSONObject json2 = new JSONObject();
							List<CountryInfor>  listCityInfor = new ArrayList<CountryInfor>();
							JSONArray icJsonArray = dtJson.getJSONArray("ic");
							if (icJsonArray != null) {
								for (int i = 0; i < icJsonArray.length(); i++) {   
									json2 = new JSONObject();  
									json2 = icJsonArray.getJSONObject(i); 
									// Cities reuse the CountryInfor type and read the same four
									// fields as countries: cc, ctn, img and snn.
									cityInfor = new CountryInfor();
									cityInfor.setCc(json2.getString("cc"));
									cityInfor.setCtn(json2.getString("ctn"));
									cityInfor.setImg(json2.getString("img"));
									cityInfor.setSnn(json2.getString("snn"));
									listCityInfor.add(cityInfor);
							    }
								hotModleInfor.setListCityInfor(listCityInfor);
							}
							/**********************景点信息存储*********************************/
							ScenicInfor scenicInfor;
							JSONObject json3 = new JSONObject();
							List<ScenicInfor>  listScenicInfor = new ArrayList<ScenicInfor>();
							// Scenic spots from is carry only sn, scid and img.
							JSONArray isJsonArray = dtJson.getJSONArray("is");
							if (isJsonArray != null) {
								for (int i = 0; i < isJsonArray.length(); i++) {   
									json3 = new JSONObject();
									json3 = isJsonArray.getJSONObject(i); 
									scenicInfor = new ScenicInfor();
									scenicInfor.setSn(json3.getString("sn"));
									scenicInfor.setScid(json3.getString("scid"));
									scenicInfor.setImg(json3.getString("img"));
									listScenicInfor.add(scenicInfor);
							    }
								hotModleInfor.setListScenicInfor(listScenicInfor);
							}
							break;
							
						case 2://查看更多国家或城市
							
							// hc fills the same country list that case 1 sets, read with the same
							// four fields.
							JSONArray hcJsonArray = dtJson.getJSONArray("hc");
							
							CountryInfor countryInfor1;
							List<CountryInfor>  listCountryInfor1 = new ArrayList<CountryInfor>();
							if (hcJsonArray != null) {
								for (int i = 0; i < hcJsonArray.length(); i++) {   
									JSONObject json = new JSONObject();  
									json = hcJsonArray.getJSONObject(i); 
									countryInfor1 = new CountryInfor();
								    countryInfor1.setCc(json.getString("cc"));
								    countryInfor1.setCtn(json.getString("ctn"));
								    countryInfor1.setImg(json.getString("img"));
								    countryInfor1.setSnn(json.getString("snn"));
									listCountryInfor1.add(countryInfor1);
							    }
								hotModleInfor.setListCountryInfor(listCountryInfor1);
							}
							JSONArray icJsonArray1 = dtJson.getJSONArray("ic");
							
							CountryInfor cityInfor1;
							List<CountryInfor>  listOtherCityInfor1 = new ArrayList<CountryInfor>();
							if (icJsonArray1 != null) {
								for (int i = 0; i < icJsonArray1.length(); i++) {   
									json2 = new JSONObject();  
									json2 = icJsonArray1.getJSONObject(i); 
									// These cities go to setListOtherCountryInfor instead of
									// setListCityInfor, and img is not read for them.
									cityInfor1 = new CountryInfor();
									cityInfor1.setCc(json2.getString("cc"));
									cityInfor1.setCtn(json2.getString("ctn"));
									cityInfor1.setSnn(json2.getString("snn"));
									listOtherCityInfor1.add(cityInfor1);
							    }
								hotModleInfor.setListOtherCountryInfor(listOtherCityInfor1);
							}
							
							break;
						}
						return hotModleInfor;
					}
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			return null;
		}
		
		/**
		 * 功能說明：搜索data请求
		 * <p>
		 * @param <T> 返回的數據類型
		 * <p>
		 * @param baseCallBack
		 * <p>
		 * @param h
		 * -key iw 搜索内容
		 * <p>
		 * @param context
		 * @return
		 */
		public <T> HttpUtils getHotSearchInformation(
			RequestCallBack<T> baseCallBack, Map<String, Object> h,Context context) {
			RequestParams params = new RequestParams();
			params.addHeader("opt", "1053");
			Log.v("opt","1053");
			// iw must be in the map; it is passed through StringCode.toUTF8 before being added as
			// a query parameter.
			params.addQueryStringParameter("iw", StringCode.toUTF8(h.get("iw").toString()));
			return HttpManagerPost.send(1053, baseCallBack, params,context);
			
		}


		/**
		 * Returns a two-slot array: slot 0 holds the List<HotSearchCityInfor> built from dt.ic and
		 * slot 1 the List<HotSearchSecnicInfor> built from dt.is, so callers cast each slot by
		 * index.
		 */
		public Object[] getHotSearchInfomationResult(String strStrJSON,Context context) {
			try {
				// The array is created before ParseData runs but is returned only when ParseData
				// succeeds; a rejected reply returns null after the toast.
				Object[] os = new Object[2];
				if(ParseData(strStrJSON)){ //如果解析正确
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						
						JSONObject dtJson = jsonObject.getJSONObject("dt");
						
						JSONArray hpJsonArray = dtJson.getJSONArray("ic");
						
						HotSearchCityInfor hotSearchCityInfor;
						JSONObject json = new JSONObject();
						List<HotSearchCityInfor>  listSearchCityInfor = new ArrayList<HotSearchCityInfor>();
						
						if (hpJsonArray != null) {
							// Each city match carries pvn, ctn, cc, img and pc; an empty ic array
							// leaves an empty list in slot 0, not null.
							for (int i = 0; i < hpJsonArray.length(); i++) {   
						    	json = new JSONObject();  
						    	json = hpJsonArray.getJSONObject(i); 
						    	hotSearchCityInfor = new HotSearchCityInfor();
								hotSearchCityInfor.setPvn(json.getString("pvn"));
								hotSearchCityInfor.setCtn(json.getString("ctn"));
								hotSearchCityInfor.setCc(json.getString("cc"));
								hotSearchCityInfor.setImg(json.getString("img"));
								hotSearchCityInfor.setPc(json.getString("pc"));
								listSearchCityInfor.add(hotSearchCityInfor);
						    }
							os[0] = listSearchCityInfor;
						}
						
						HotSearchSecnicInfor hotSearchSecnicInfor;
						JSONObject json1 = new JSONObject();
						List<HotSearchSecnicInfor>  listHotSearchSecnicInfor = new ArrayList<HotSearchSecnicInfor>();
						
						JSONArray dsJsonArray = dtJson.getJSONArray("is");
						if (dsJsonArray != null) {
							// Scenic matches add sn and scid to the fields pvn, ctn, img and pc
							// that city matches also carry.
							for (int i = 0; i < dsJsonArray.length(); i++) {   
						    	json1 = new JSONObject();  
						    	json1 = dsJsonArray.getJSONObject(i); 
						    	hotSearchSecnicInfor = new HotSearchSecnicInfor();
						    	hotSearchSecnicInfor.setPvn(json1.getString("pvn"));
						    	hotSearchSecnicInfor.setCtn(json1.getString("ctn"));
						    	hotSearchSecnicInfor.setSn(json1.getString("sn"));
						    	hotSearchSecnicInfor.setScid(json1.getString("scid"));
						    	hotSearchSecnicInfor.setImg(json1.getString("img"));
						    	hotSearchSecnicInfor.setPc(json1.getString("pc"));
								listHotSearchSecnicInfor.add(hotSearchSecnicInfor);
						    }
							os[1] = listHotSearchSecnicInfor;
						}
					}
					return os;
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				// Only the stack trace is printed here; the user sees no toast and the caller gets
				// null.
				e.printStackTrace();
			}
			return null;
	     }
		
		/**
		 * 功能說明：熱門-按國家查看詳細數據信息請求
		 * <p>
		 * @param <T> 返回的數據類型
		 * <p>
		 * @param baseCallBack 回调函数
		 * <p>
		 * @param h
		 * -key 接收传来的国家/城市码
		 * <p>
		 * @param context
		 * @return
		 */
		public <T> HttpUtils getCountryRegionInformation(
				RequestCallBack<T> baseCallBack, Map<String, Object> h,Context context) {
				RequestParams params = new RequestParams();
				params.addHeader("opt", "1084");
			    // cc must be present in the map, since toString is called on its value.
			    params.addQueryStringParameter("cc",  h.get("cc").toString());  //国家/城市码
				return HttpManagerPost.send(1084, baseCallBack, params,context);		
		}
	 
		public CountryRegionDataInfor getCountryRegionInformationResult(String strStrJSON,Context context) {
			// The whole reply string is written to the verbose log before parsing, including
			// replies that ParseData will reject.
			Log.v("热门数据信息", strStrJSON);
			try {
				CountryRegionDataInfor infor = new CountryRegionDataInfor();
				if(ParseData(strStrJSON)){ //如果解析正确
					JSONObject jsonObject = new JSONObject(strStrJSON);
					if (jsonObject != null) {
						JSONObject dtJson = jsonObject.getJSONObject("dt");
						
						// cde, ctn and img are read from dt itself, so a reply missing any of them
						// throws and the method returns null.
						infor.setCde(dtJson.getString("cde"));
						infor.setCtn(dtJson.getString("ctn"));
						infor.setImg(dtJson.getString("img"));
						
						/*****************热门城市**********************/
						JSONArray hcJsonArray = dtJson.getJSONArray("hc");
						CityRegionDataInfor cityRegionDataInfor;
						JSONObject json = new JSONObject();
						List<CityRegionDataInfor>  listHotCityRegionDataInfor = new ArrayList<CityRegionDataInfor>();
							if (hcJsonArray != null) {
								for (int i = 0; i < hcJsonArray.length(); i++) {   
									json = new JSONObject();  
									json = hcJsonArray.getJSONObject(i); 
									cityRegionDataInfor = new CityRegionDataInfor();
									// Hot cities from hc carry an img, while the other cities from
									// ic below are read without one; both keep ty as a string.
									cityRegionDataInfor.setCc(json.getString("cc"));
									cityRegionDataInfor.setCtn(json.getString("ctn"));
									cityRegionDataInfor.setTy(json.getString("ty"));
									cityRegionDataInfor.setImg(json.getString("img"));
									listHotCityRegionDataInfor.add(cityRegionDataInfor);
							    }
						    }
							// The hot list is attached even when hc holds no entries, so callers
							// get an empty list rather than null; the other-city list below is
							// handled the same way.
							infor.setListCityHotRegionDataInfor(listHotCityRegionDataInfor);
							
						/*****************其它城市**********************/
						JSONArray hpJsonArray = dtJson.getJSONArray("ic");
						CityRegionDataInfor cityRegionDataInfor1;
						JSONObject json1 = new JSONObject();
						List<CityRegionDataInfor>  listCityRegionDataInfor = new ArrayList<CityRegionDataInfor>();
							if (hpJsonArray != null) {
								for (int i = 0; i < hpJsonArray.length(); i++) {   
									json1 = new JSONObject();  
									json1 = hpJsonArray.getJSONObject(i); 
									cityRegionDataInfor1 = new CityRegionDataInfor();
									cityRegionDataInfor1.setCc(json1.getString("cc"));
									cityRegionDataInfor1.setTy(json1.getString("ty"));
									cityRegionDataInfor1.setCtn(json1.getString("ctn"));
									listCityRegionDataInfor.add(cityRegionDataInfor1);
							     }
						      }
						infor.setListCityRegionDataInfor(listCityRegionDataInfor);
						return infor;
					}
				}else{ //!ParseData(strStrJSON)
					ToastHelper.makeShort(context, CODE_ERROR_RESON);
				}
			} catch (JSONException e) {
				// As in the search parser, a JSONException is only printed, with no toast, and the
				// method returns null.
				e.printStackTrace();
			}
			return null;
	}
}
