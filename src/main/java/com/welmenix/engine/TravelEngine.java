/*
 * Builds requests for travel picture-story operations and parses their JSON replies. Each request
 * method copies values from the caller's map into xUtils RequestParams and sets a distinct "opt"
 * header value per operation. It then hands the params to HttpManagerPost.send and returns that
 * call's HttpUtils. Each parse method takes a reply string and first runs it through the inherited
 * ParseData check. When the check passes, it reads fields under the "dt" object into model
 * objects; when it fails, it toasts CODE_ERROR_RESON and returns null or false. TravelEngine
 * declares no fields of its own, so its methods need no particular call order.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureRelationModel;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.TravelDetailInforModle;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.CompressImageUtils;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelEngine extends BaseEngine {

	/**
	 * 新建旅行画报
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils CreateTravel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {

		// Every key read here (tt, tag, sid, pvl, fid, oid) must be present with a non-null value.
		// Calling toString() on a missing entry throws NullPointerException before any request is
		// sent.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1018");
		params.addQueryStringParameter("tt", map.get("tt").toString());
		params.addQueryStringParameter("tag", map.get("tag").toString());
		params.addQueryStringParameter("sid", map.get("sid").toString());
		params.addQueryStringParameter("pvl", map.get("pvl").toString());
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("oid", map.get("oid").toString());

		return HttpManagerPost.send(1031, callBack, params, context);
	}

	/**
	 * 编辑旅行画报
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils EditorCreateTravel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {

		// This has the same shape as CreateTravel plus tid and url, and all eight keys are
		// required. None of them goes through StringCode.toUTF8, unlike the text fields in
		// AddTravel and EditTravel.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1021");
		params.addQueryStringParameter("tid", map.get("tid").toString());
		params.addQueryStringParameter("url", map.get("url").toString());
		params.addQueryStringParameter("tt", map.get("tt").toString());
		params.addQueryStringParameter("tag", map.get("tag").toString());
		params.addQueryStringParameter("pvl", map.get("pvl").toString());
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("sid", map.get("sid").toString());
		params.addQueryStringParameter("oid", map.get("oid").toString());

		return HttpManagerPost.send(1031, callBack, params, context);
	}

	/**
	 * 新增旅行完整版
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils AddTravel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1019");
		// Unlike the other builders, every query key here is optional, and a missing key is sent
		// as an empty string. The free-text fields dc, pn, tgc and ctn pass through
		// StringCode.toUTF8, while ids and pvl are sent as they are.
		params.addQueryStringParameter("dc", map.containsKey("dc") ? StringCode
				.toUTF8(map.get("dc").toString()) : "");
		params.addQueryStringParameter("pn", map.containsKey("pn") ? StringCode
				.toUTF8(map.get("pn").toString()) : "");
		params.addQueryStringParameter("ps",
				map.containsKey("ps") ? map.get("ps").toString() : "");
		params.addQueryStringParameter("fid",
				map.containsKey("fid") ? map.get("fid").toString() : "");
		params.addQueryStringParameter("tgid",
				map.containsKey("tgid") ? map.get("tgid").toString() : "");
		//标签
		params.addQueryStringParameter("tgc", map.containsKey("tgc") ? StringCode.toUTF8(map.get("tgc").toString()) : "");
		params.addQueryStringParameter("pvl", map.containsKey("pvl") ? map.get("pvl").toString() : "");
		params.addQueryStringParameter("ctn", map.containsKey("ctn") ? StringCode.toUTF8(map.get("ctn").toString()) : "");
		

		// The map must hold a List<String> of local image paths under "img.img". If the entry is
		// missing, imgs is null and the size() call in the loop throws.
		@SuppressWarnings("unchecked")
		List<String> imgs = (List<String>) map.get("img.img");
		// The stored compression preference defaults to true and selects the label used in the
		// timing log below.
		boolean isCompress = SPUtil.getBoolean(context,
				SPUtil.PHOTO_COMPRESSION, true);
		long begin = System.currentTimeMillis();
		// Each path is compressed and attached as a multipart body part named img.img plus its
		// 1-based position, so three paths give img.img1, img.img2 and img.img3. A file that fails
		// or does not exist is skipped without renumbering, so if the second one fails the parts
		// are img.img1 and img.img3.
		for (int i = 0; i < imgs.size(); i++) {
			try {
				File file = CompressImageUtils.compressLocalPhoto(context,
						imgs.get(i));
				if (null != file && file.exists()) {
					params.addBodyParameter("img.img" + (i + 1), file);
				}
			} catch (Exception e) {
				// Compression errors are only printed, so the request still goes out with whatever
				// images succeeded, which may be none.
				e.printStackTrace();
			}
		}
		// Logs the total compression time in milliseconds for the whole loop, not per image.
		ScreenOutput.logI((isCompress ? "标准模式" : "原图模式") + " image 压缩总耗时: "
				+ (System.currentTimeMillis() - begin));

		return HttpManagerPost.send(120000, callBack, params, context);
	}

	/**
	 * 修改旅游画报概括旅行
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils EditTravel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {

		// All nine keys are required. dc and pn are encoded through StringCode.toUTF8, and the
		// rest are sent raw.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1023");
		params.addQueryStringParameter("rid", map.get("rid").toString());
		params.addQueryStringParameter("tid", map.get("tid").toString());
		params.addQueryStringParameter("dc",
				StringCode.toUTF8(map.get("dc").toString()));
		params.addQueryStringParameter("rt", map.get("rt").toString());
		params.addQueryStringParameter("ty", map.get("ty").toString());
		params.addQueryStringParameter("pn",
				StringCode.toUTF8(map.get("pn").toString()));
		params.addQueryStringParameter("ps", map.get("ps").toString());
		params.addQueryStringParameter("cc", map.get("cc").toString());
		params.addQueryStringParameter("pvl", map.get("pvl").toString());

		return HttpManagerPost.send(1017, callBack, params, context);
	}

	/**
	 * 删除旅行画报
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils DeleteTravel(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		// Only tid is sent. The opt value 1020 is what tells this apart from DeleteTravelDetail,
		// which sends the same tid parameter under 1022.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1020");
		params.addQueryStringParameter("tid", map.get("tid").toString());
		return HttpManagerPost.send(1017, callBack, params, context);
	}

	/**
	 * 删除路线
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils DeleteTravelDetail(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1022");
		params.addQueryStringParameter("tid", map.get("tid").toString());
		return HttpManagerPost.send(1017, callBack, params, context);
	}

	/**
	 * 获取已经存在的路线关系
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils departureRelation(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		// No map values are read and only the opt header is sent, so the map is ignored and may be
		// empty or null.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1087");
		return HttpManagerPost.send(1017, callBack, params, context);
	}

	/**
	 * 旅游详情
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils getTravelDetail(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		// Both fid and tid must be present in the map.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1017");
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("tid", map.get("tid").toString());
		return HttpManagerPost.send(1017, callBack, params, context);
	}

	// ************************* 解析************************//
	/**
	 * 新增旅行画报
	 * 
	 * @param strJSON
	 * @param context
	 * @return String (tId)
	 */
	public String AddTravelResult(String strJSON, final Context context) {
		// Returns dt.tid from a reply that passes ParseData, and null otherwise. A missing dt or
		// tid throws JSONException, which is caught and shown as a toast with the exception text,
		// and the result is also null.
		String ret = null;
		try {
			if (ParseData(strJSON)) {
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null) {
					ret = jsonObject.getJSONObject("dt").getString("tid");
				}
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return ret;
	}

	/**
	 * 修改旅行画报
	 * 
	 * @param strJSON
	 * @param context
	 * @return boolean
	 */
	public boolean EditTravelResult(String strJSON, final Context context) {
		// Only the ParseData outcome matters, and the reply body is not read any further. A
		// JSONException raised by ParseData is toasted and the method returns false.
		try {
			if (ParseData(strJSON)) {
				return true;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return false;
	}

	/**
	 * 概括旅行画报
	 * 
	 * @param strJSON
	 * @param context
	 * @return String (tId)
	 */
	public String CreateTravelResult(String strJSON, final Context context) {
		// Uses the same logic as AddTravelResult but returns directly. For a reply that passes
		// ParseData and whose dt object holds tid "42", the result is "42".
		try {
			if (ParseData(strJSON)) {
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null) {
					return jsonObject.getJSONObject("dt").getString("tid");
				}
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}

	/**
	 * 得到已存在的关系
	 * 
	 * @param strStrJSON
	 * @param context
	 * @return List<DepartureRelationModel>
	 */
	public List<DepartureRelationModel> getDepartureRelationResult(
			String strStrJSON, Context context) {
		// Unlike most parsers here, a JSONException in this method is only printed, with no toast,
		// and the method returns null.
		JSONObject jsonInfor;
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					// Reads dt.sl. Every element must carry all nine string fields, because one
					// missing key throws and discards the whole list. An empty sl array yields an
					// empty list, not null.
					JSONArray dtJsonArray = jsonObject.getJSONObject("dt")
							.getJSONArray("sl");
					// 存储获取后的数据
					List<DepartureRelationModel> list = new ArrayList<DepartureRelationModel>();

					if (dtJsonArray != null) {
						for (int i = 0; i < dtJsonArray.length(); i++) {
							jsonInfor = dtJsonArray.getJSONObject(i);
							DepartureRelationModel drm = new DepartureRelationModel();
							drm.setSid(jsonInfor.getString("sid"));
							drm.setDc(jsonInfor.getString("dc"));
							drm.setSt(jsonInfor.getString("st"));
							drm.setEt(jsonInfor.getString("et"));
							drm.setSct(jsonInfor.getString("sct"));
							drm.setEct(jsonInfor.getString("ect"));
							drm.setImg(jsonInfor.getString("img"));
							drm.setRt(jsonInfor.getString("rt"));
							drm.setFid(jsonInfor.getString("fid"));
							list.add(drm);
						}
					}
					return list;
				}
				return null;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a TravelDetailInforModle from dt. The scalar fields and the img array are required. A
	 * missing one, or an int field whose value cannot be read as a number, throws JSONException;
	 * the exception is toasted and the result becomes null.
	 */
	public TravelDetailInforModle travelDetailResult(String strStrJSON,
			final Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					TravelDetailInforModle modle = new TravelDetailInforModle();
					JSONObject json = jsonObject.getJSONObject("dt");
					modle.setDc(json.getString("dc"));
					modle.setTgid(json.getInt("tgid"));
					modle.setTgc(json.getString("tgc"));
					modle.setCtn(json.getString("ctn"));
					modle.setPn(json.getString("pn"));
					modle.setPs(json.getString("ps"));
					modle.setWi(json.getInt("wi"));
					modle.setHi(json.getInt("hi"));
					modle.setRt(json.getString("rt"));
					modle.setTid(json.getString("tid"));

					modle.setAf(json.getString("af"));
					modle.setTgn(json.getInt("tgn"));

					modle.setFid(json.getString("fid"));
					modle.setNn(json.getString("nn"));
					modle.setFu(json.getString("fu"));

					modle.setPy(json.getInt("py"));
					modle.setVi(json.getInt("vi"));
					modle.setCm(json.getInt("cm"));
					modle.setPr(json.getInt("pr"));

					// Each img entry must have both iid and url. An empty img array leaves an
					// empty image list, and the log line then reports 0.
					List<ImageModel> imgs = new ArrayList<ImageModel>();
					JSONArray imgArray = json.getJSONArray("img");
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject jsonImages = imgArray.getJSONObject(i);
						ImageModel im = new ImageModel();
						im.setIid(jsonImages.getString("iid"));
						im.setUrl(jsonImages.getString("url"));
						imgs.add(im);
					}
					modle.setImgs(imgs);
					ScreenOutput.logI(" ---- imgs " + imgs.size());
					List<CommentModel> cmComment = new ArrayList<CommentModel>();
					// cf, pl and vl are optional. An absent key or a JSON null leaves an empty
					// list on the model, so callers get empty lists rather than null.
					if (!json.isNull("cf")) {
						JSONArray cmArray = json.getJSONArray("cf");
						for (int i = 0; i < cmArray.length(); i++) {
							JSONObject jsonComment = cmArray.getJSONObject(i);
							CommentModel cm = new CommentModel();
							cm.setFid(jsonComment.getString("fid"));
							cm.setCid(jsonComment.getString("cid"));
							cm.setNn(jsonComment.getString("nn"));
							cm.setFu(jsonComment.getString("fu"));
							cm.setCt(jsonComment.getString("ct"));
							cm.setRt(jsonComment.getString("rt"));
							// A comment's oid may be absent or null, and is then stored as an
							// empty string. Its other six fields are required.
							cm.setOid(jsonComment.isNull("oid") ? "" : jsonComment.getString("oid"));
							cmComment.add(cm);
						}
					}
					modle.setCmComment(cmComment);

					// Entries in pl and vl share one layout and are read into FriendsInforModel
					// the same way, with gd and ag read as ints.
					List<FriendsInforModel> pFriends = new ArrayList<FriendsInforModel>();
					if (!json.isNull("pl")) {
						JSONArray pLriendArray = json.getJSONArray("pl");
						for (int i = 0; i < pLriendArray.length(); i++) {
							JSONObject jsonComment = pLriendArray
									.getJSONObject(i);
							FriendsInforModel fim = new FriendsInforModel();
							fim.setFid(jsonComment.getString("fid"));
							fim.setNn(jsonComment.getString("nn"));
							fim.setGd(jsonComment.getInt("gd"));

							fim.setFu(jsonComment.getString("fu"));
							fim.setAg(jsonComment.getInt("ag"));

							pFriends.add(fim);
						}
					}
					modle.setPlFriends(pFriends);

					List<FriendsInforModel> vFriends = new ArrayList<FriendsInforModel>();
					if (!json.isNull("vl")) {
						JSONArray vFriendArray = json.getJSONArray("vl");
						for (int i = 0; i < vFriendArray.length(); i++) {
							JSONObject jsonComment = vFriendArray
									.getJSONObject(i);
							FriendsInforModel fim = new FriendsInforModel();
							fim.setFid(jsonComment.getString("fid"));
							fim.setNn(jsonComment.getString("nn"));
							fim.setGd(jsonComment.getInt("gd"));

							fim.setFu(jsonComment.getString("fu"));
							fim.setAg(jsonComment.getInt("ag"));

							vFriends.add(fim);
						}
					}
					modle.setVlFriends(vFriends);
					return modle;
				}
				return null;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}

	/**
	 * 删除的解析
	 * 
	 * @param strJSON
	 * @param context
	 * @return boolean
	 */
	public boolean deleteTravelResult(String strJSON, final Context context) {
		// Returns true only when ParseData accepts the reply. A rejected reply shows
		// CODE_ERROR_RESON, and a JSONException shows its own text; both return false.
		try {
			if (ParseData(strJSON)) {
				return true;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return false;
	}

	/**
	 * 返回是否是true的解析
	 * 
	 * @param strJSON
	 * @param context
	 * @return boolean
	 */
	public boolean booleanResult(String strJSON, final Context context) {
		// This is the generic form of the same check, for any operation whose reply needs nothing
		// read beyond what ParseData examines.
		try {
			if (ParseData(strJSON)) {
				return true;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}

		return false;
	}

	/**
	 * 路线同行列表
	 * 
	 * @param callBack
	 * @param map
	 * @param context
	 * @return HttpUtils
	 */
	public <T> HttpUtils travelTogetherList(final RequestCallBack<T> callBack,
			Map<String, Object> map, final Context context) {
		// fid, sid and rt must all be present in the map.
		RequestParams params = new RequestParams();
		params.addHeader("opt", "1037");
		params.addQueryStringParameter("fid", map.get("fid").toString());
		params.addQueryStringParameter("sid", map.get("sid").toString());
		params.addQueryStringParameter("rt", map.get("rt").toString());
		return HttpManagerPost.send(12000, callBack, params, context);
	}

	/**
	 * Reads dt.ly into TripFriendInfor objects, with gd and fo read as ints. As in
	 * getDepartureRelationResult, any missing field throws, the exception is only printed, and
	 * null is returned instead of a partial list.
	 */
	public List<TripFriendInfor> getTravelTogetherListResult(
			String strStrJSON, Context context) {
		JSONObject jsonInfor;
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONArray lyJsonArray = jsonObject.getJSONObject("dt")
							.getJSONArray("ly");

					// 存储获取后的数据
					List<TripFriendInfor> list = new ArrayList<TripFriendInfor>();

					if (lyJsonArray != null) {
						for (int i = 0; i < lyJsonArray.length(); i++) {
							jsonInfor = new JSONObject();
							JSONObject json = lyJsonArray.getJSONObject(i);
							TripFriendInfor tripFriendInfor = new TripFriendInfor();
							tripFriendInfor.setFu(json.getString("fu"));
							tripFriendInfor.setFid(json.getString("fid"));
							tripFriendInfor.setNn(json.getString("nn"));
							tripFriendInfor.setGd(json.getInt("gd"));
							tripFriendInfor.setSg(json.getString("sg"));
							tripFriendInfor.setFo(json.getInt("fo"));
							tripFriendInfor.setRt(json.getString("rt"));
							list.add(tripFriendInfor);
						}
					}

					return list;
				}
				return null;
			} else {
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
