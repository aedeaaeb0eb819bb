/*
 * Builds HTTP requests for many feed, search and discovery calls, and parses the JSON replies to
 * those calls into model objects. Each request method copies a few required entries of the params
 * map into query parameters, sets an "opt" header and hands everything to HttpManagerPost.send,
 * which returns the HttpUtils running the call. Each Result method first asks the inherited
 * ParseData whether the reply text is acceptable, then reads the "dt" object and maps one or more
 * of its arrays into models, item by item. The engine keeps no fields, so the methods share no
 * state and can be called in any order. Failure handling differs between methods: most show
 * CODE_ERROR_RESON as a toast and return null, while some return -1, an empty or partial list, or
 * null with no toast.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.config.GlobalVariable;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.model.CityInfor;
import com.welmenix.model.DiscoverInfor;
import com.welmenix.model.FindingLoginedModle;
import com.welmenix.model.LabelModel;
import com.welmenix.model.FindingSearchModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.StartingTripScenicInfor;
import com.welmenix.model.StatusModle;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringCode;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; it relies on ParseData and CODE_ERROR_RESON inherited from
 * BaseEngine, and every parser catches its own JSON errors instead of throwing them to the caller.
 */
public class MainActivityEngine extends BaseEngine {

	/**
	 * @Description 获取无新鲜事状态通知
	 */
	public <T> HttpUtils getNothingNewsStaus(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		// Every request builder here follows the same pattern: a fresh RequestParams, one opt
		// header, then query parameters read from the caller's map.
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1108");
		// params must contain "rt"; a missing key makes get return null, and toString then throws
		// NullPointerException before any request is sent.
		rp.addQueryStringParameter("rt", params.get("rt").toString());
		// Here the first argument to send is the same number as the opt header, 1108.
		return HttpManagerPost.send(1108, callback, rp, context);
	}

	/**
	 * Returns null with no toast when ParseData rejects the text or any JSON step throws;
	 * otherwise it returns a StatusModle holding only vi.
	 */
	public StatusModle getNothingNewsStausResult(String strStrJSON,
			Context context) {
		try {
			if (!ParseData(strStrJSON)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(strStrJSON);
			StatusModle statusModle = new StatusModle();
			if (jsonObject != null) {
				// getJSONObject throws JSONException when "dt" is absent or not an object; the
				// catch below turns that into a null result.
				JSONObject dtJson = jsonObject.getJSONObject("dt");
				// isNull is true both for a missing key and for JSON null, so {"dt":{"vi":3}}
				// gives vi 3 while {"dt":{}} and {"dt":{"vi":null}} both give -1.
				statusModle.setVi(dtJson.isNull("vi") ? -1 : dtJson
						.getInt("vi"));
				return statusModle;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 无新待发信息
	 */
	public <T> HttpUtils getNothingNewInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		// The opt header is 1120 here, while the first argument to send below is 1030.
		rp.addHeader("opt", "1120");
		rp.addQueryStringParameter("rt", params.get("rt").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 关注者动态
	 */
	public <T> HttpUtils getMineDynamicInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1121");
		// Both "fid" and "pg" must be present in params, or toString throws NullPointerException.
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 获得标签最新游记
	 */
	public <T> HttpUtils getLabelNewestNotes(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1131");
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		// Only the page number is sent; the newest and hottest label note calls differ only in
		// their opt header, 1131 against 1129.
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 获得标签最热游记
	 */
	public <T> HttpUtils getLabelHotNotes(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1129");
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 获取标签在故事线中的信息
	 */
	public <T> HttpUtils getLabelInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1128");
		// "tgc" is sent as it stands, next to the page number.
		rp.addQueryStringParameter("tgc", params.get("tgc").toString());
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 获取搜索标签信息
	 */
	public <T> HttpUtils getSearchLabelInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1126");
		// The search word "iw" goes out here without the StringCode.toUTF8 pass that the discover
		// and findings search requests apply.
		rp.addQueryStringParameter("iw", params.get("iw").toString());
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Parses dt.nl into a mixed list of start-journey and travel items. It never returns null and
	 * shows no toast: a rejected reply gives an empty list, and a JSON error partway through
	 * returns the items already added.
	 */
	public List<AbstractItemModel> getNothingNewInformationResult(
			String strStrJSON) {
		List<AbstractItemModel> nothingNewListItem = new ArrayList<AbstractItemModel>();
		try {
			// The whole body runs only when ParseData accepts the text; there is no else branch
			// here.
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					// A missing "nl" makes getJSONArray throw, so the result is the empty list.
					JSONArray dtJsonArray = dtJson.getJSONArray("nl");
					if (dtJsonArray != null) {
						for (int i = 0; i < dtJsonArray.length(); i++) {
							JSONObject jsonInfor = dtJsonArray.getJSONObject(i);
							// The type code picks the model: 0 builds a StartJourneyItemModel and
							// 1 a TravelItemModel. Any other value is skipped silently, and a
							// missing "ty" throws, which ends parsing with the list as it stands.
							if (jsonInfor.getInt("ty") == 0) {
								StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
								// The instance type string is set by hand on each item, for code
								// that tells the two kinds apart in a list typed as
								// AbstractItemModel.
								startJourneyItemModle
										.setInstanceType("StartJourneyItemModle");
								startJourneyItemModle
										.setDc(jsonInfor
												.getString("dc"));
								startJourneyItemModle.setTgid(jsonInfor
										.getInt("tgid"));
								startJourneyItemModle.setTgc(jsonInfor
										.getString("tgc"));
								startJourneyItemModle.setSid(jsonInfor
										.getString("sid"));
								startJourneyItemModle.setWi(jsonInfor
										.getInt("wi"));
								startJourneyItemModle.setHi(jsonInfor
										.getInt("hi"));
								startJourneyItemModle.setSct(jsonInfor
										.getString("sct"));
								startJourneyItemModle.setEct(jsonInfor
										.getString("ect"));
								startJourneyItemModle.setCtn(jsonInfor
										.getString("ctn"));
								startJourneyItemModle.setRt(jsonInfor
										.getString("rt"));
								startJourneyItemModle.setSt(jsonInfor
										.getString("st"));
								startJourneyItemModle.setFid(jsonInfor
										.getString("fid"));
								startJourneyItemModle.setNn(jsonInfor
										.getString("nn"));
								startJourneyItemModle.setFu(jsonInfor
										.getString("fu"));
								// 图片集合
								JSONArray imgJsonArray = jsonInfor
										.getJSONArray("img");
								// 自己获取数据
								List<ImageModel> imgList = new ArrayList<ImageModel>();
								for (int j = 0; j < imgJsonArray.length(); j++) {
									ImageModel imageModel = new ImageModel();
									JSONObject imgJsonObject = imgJsonArray
											.getJSONObject(j);
									imageModel.setIid(imgJsonObject
											.getString("iid"));
									imageModel.setUrl(imgJsonObject
											.getString("url"));
									imgList.add(imageModel);
								}
								startJourneyItemModle.setImg(imgList);
								// Calling getString on an array value gives its JSON text, so the
								// item keeps the raw image array as a string next to the parsed
								// list.
								startJourneyItemModle.setImgJson(jsonInfor
										.getString("img"));
								// cm, pr and py are read as ints here; getInt also accepts numeric
								// strings such as "12", but any other string throws and ends the
								// parse.
								startJourneyItemModle.setCm(jsonInfor
										.getInt("cm"));
								startJourneyItemModle.setPr(jsonInfor
										.getInt("pr"));
								startJourneyItemModle.setPy(jsonInfor
										.getInt("py"));
								// The route name is built from sct and ect, so it must come after
								// both setters have run.
								String route = StringUtil.getRouteString(
										startJourneyItemModle.getSct(),
										startJourneyItemModle.getEct());
								startJourneyItemModle.setRouteName(route);
								nothingNewListItem.add(startJourneyItemModle);
							} else if (jsonInfor.getInt("ty") == 1) {
								// The travel branch reads pn, ps, tid, af and tgn in place of the
								// start-journey fields sct, ect and st, and sets no route name.
								TravelItemModel travelItemModle = new TravelItemModel();
								travelItemModle
										.setInstanceType("TravelItemModle");
								travelItemModle
										.setDc(jsonInfor
												.getString("dc"));
								travelItemModle.setTgid(jsonInfor
										.getInt("tgid"));
								travelItemModle.setTgc(jsonInfor
										.getString("tgc"));
								travelItemModle.setCtn(jsonInfor
										.getString("ctn"));
								travelItemModle.setPn(jsonInfor
										.getString("pn"));
								travelItemModle.setPs(jsonInfor
										.getString("ps"));
								travelItemModle.setWi(jsonInfor.getInt("wi"));
								travelItemModle.setHi(jsonInfor
										.getInt("hi"));
								travelItemModle.setRt(jsonInfor
										.getString("rt"));
								travelItemModle.setTid(jsonInfor
										.getString("tid"));
								travelItemModle.setAf(jsonInfor
										.getString("af"));
								travelItemModle
										.setTgn(jsonInfor.getInt("tgn"));
								travelItemModle.setFid(jsonInfor
										.getString("fid"));
								travelItemModle.setNn(jsonInfor
										.getString("nn"));
								travelItemModle.setFu(jsonInfor
										.getString("fu"));
								// 图片集合
								JSONArray imgJsonArray = jsonInfor
										.getJSONArray("img");
								// 自己获取数据
								List<ImageModel> imgList = new ArrayList<ImageModel>();
								for (int j = 0; j < imgJsonArray.length(); j++) {
									ImageModel imageModel = new ImageModel();
									JSONObject imgJsonObject = imgJsonArray
											.getJSONObject(j);
									imageModel.setIid(imgJsonObject
											.getString("iid"));
									imageModel.setUrl(imgJsonObject
											.getString("url"));
									imgList.add(imageModel);
								}
								travelItemModle.setImg(imgList);
								travelItemModle.setImgJson(jsonInfor
										.getString("img"));
								travelItemModle.setCm(jsonInfor
										.getInt("cm"));
								travelItemModle.setPr(jsonInfor
										.getInt("pr"));
								travelItemModle.setPy(jsonInfor
										.getInt("py"));
								nothingNewListItem.add(travelItemModle);
							}

						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nothingNewListItem;
	}

	/**
	 * Returns the dt.sl array as StartJourneyItemModel objects carrying only ids, names and
	 * labels, with no images. It catches any Exception, so a bad item returns the earlier items,
	 * and a rejected reply returns an empty list with no toast.
	 */
	public List<StartJourneyItemModel> getFindingsSearchStartJourneyInformationResult(
			String strStrJSON, Context context) {
		List<StartJourneyItemModel> listStartJourneyItemModle = new ArrayList<StartJourneyItemModel>();
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray dtJsonArray = dtJson.getJSONArray("sl");
					for (int i = 0; i < dtJsonArray.length(); i++) {
						JSONObject slInfor = dtJsonArray.getJSONObject(i);
						StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
						// No instance type is set on these items, unlike the other start-journey
						// parsers.
						startJourneyItemModle
								.setFid(slInfor.getString("fid"));
						startJourneyItemModle.setTgid(slInfor.getInt("tgid"));
						startJourneyItemModle
								.setCtn(slInfor.getString("ctn"));
						startJourneyItemModle
								.setSid(slInfor.getString("sid"));
						startJourneyItemModle
								.setNn(slInfor.getString("nn"));
						startJourneyItemModle.setTgc(slInfor
								.getString("tgc"));
						startJourneyItemModle.setRt(slInfor
								.getString("rt"));
						startJourneyItemModle.setFu(slInfor
								.getString("fu"));
						listStartJourneyItemModle.add(startJourneyItemModle);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listStartJourneyItemModle;
	}

	/**
	 * Returns dt.ty as an int, or -1 when the reply is rejected, when "ty" is missing or null, or
	 * when JSON parsing fails.
	 */
	public int getListDataTypeResult(String strStrJSON, Context context) {
		try {
			int i = -1;
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					if (!dtJson.isNull("ty")) {
						i = dtJson.getInt("ty");
					}
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
			// For {"dt":{"ty":2}} this returns 2, and for {"dt":{}} the initial -1 is kept.
			return i;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * @Description 获取启程流详情
	 */
	public <T> HttpUtils getStartJourneyInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1080");
		rp.addQueryStringParameter("rt", params.get("rt").toString());
		// Both "rt" and "ty" must be present in params.
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 获取游记流详情
	 */
	public <T> HttpUtils getTravelItemInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1081");
		rp.addQueryStringParameter("rt", params.get("rt").toString());
		// Differs from the start-journey detail request only by opt 1081 and by sending no "ty".
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 解析启程流详情（dt.sl，旧版新鲜事页）；请求被拒绝时提示并返回null
	 */
	public List<StartJourneyItemModle> getStartJourneyInformationResult(
			String strStrJSON, Context context) {
		// Parses dt.sl into the com.welmenix.modle StartJourneyItemModle type. It returns null
		// after a toast when ParseData rejects the text, and returns null with no toast on any
		// JSON error, discarding items already parsed.
		try {
			if (ParseData(strStrJSON)) {
				// Chained lookups throw JSONException if "dt" or "sl" is missing, which leads to
				// the null result.
				JSONArray dtJsonArray = new JSONObject(strStrJSON).getJSONObject("dt").getJSONArray("sl");
				List<StartJourneyItemModle> list = new ArrayList<StartJourneyItemModle>();
				for (int i = 0; i < dtJsonArray.length(); i++) {
					JSONObject jsonInfor = dtJsonArray.getJSONObject(i);
					StartJourneyItemModle startJourneyItemModle = new StartJourneyItemModle();
					startJourneyItemModle.setInstanceType("StartJourneyItemModle");
					startJourneyItemModle.setDc(jsonInfor.getString("dc"));
					startJourneyItemModle.setSid(jsonInfor.getString("sid"));
					startJourneyItemModle.setWi(jsonInfor.getInt("wi"));
					startJourneyItemModle.setHi(jsonInfor.getInt("hi"));
					startJourneyItemModle.setSct(jsonInfor.getString("sct"));
					startJourneyItemModle.setEct(jsonInfor.getString("ect"));
					startJourneyItemModle.setRt(jsonInfor.getString("rt"));
					startJourneyItemModle.setSt(jsonInfor.getString("st"));
					startJourneyItemModle.setFid(jsonInfor.getString("fid"));
					startJourneyItemModle.setNn(jsonInfor.getString("nn"));
					startJourneyItemModle.setFu(jsonInfor.getString("fu"));
					// getImageList builds the image list; it throws on a missing "img" array or on
					// an entry without iid or url.
					startJourneyItemModle.setImg(getImageList(jsonInfor.getJSONArray("img")));
					startJourneyItemModle.setImgJson(jsonInfor.getString("img"));
					// cm and pr are kept as strings in this model; getString turns a numeric value
					// such as 5 into "5".
					startJourneyItemModle.setCm(jsonInfor.getString("cm"));
					startJourneyItemModle.setPr(jsonInfor.getString("pr"));
					startJourneyItemModle.setPy(jsonInfor.getInt("py"));
					// As in the other start-journey parsers, the route name needs sct and ect to
					// be set first.
					startJourneyItemModle.setRouteName(StringUtil.getRouteString(
							startJourneyItemModle.getSct(), startJourneyItemModle.getEct()));
					list.add(startJourneyItemModle);
				}
				// The list is returned only when every item parsed; an empty "sl" array yields an
				// empty list, not null.
				return list;
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 解析游记流详情（dt.tl，旧版新鲜事页）；请求被拒绝时提示并返回null
	 */
	public List<TravelItemModle> getTravelItemModleInformationResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				// Same flow as the start-journey parser above, but it reads dt.tl and fills
				// TravelItemModle from the modle package.
				JSONArray dtJsonArray = new JSONObject(strStrJSON).getJSONObject("dt").getJSONArray("tl");
				List<TravelItemModle> list = new ArrayList<TravelItemModle>();
				for (int i = 0; i < dtJsonArray.length(); i++) {
					JSONObject jsonInfor = dtJsonArray.getJSONObject(i);
					TravelItemModle travelItemModle = new TravelItemModle();
					travelItemModle.setInstanceType("TravelItemModle");
					travelItemModle.setDc(jsonInfor.getString("dc"));
					travelItemModle.setPn(jsonInfor.getString("pn"));
					travelItemModle.setPs(jsonInfor.getString("ps"));
					travelItemModle.setWi(jsonInfor.getInt("wi"));
					travelItemModle.setHi(jsonInfor.getInt("hi"));
					travelItemModle.setRt(jsonInfor.getString("rt"));
					travelItemModle.setTid(jsonInfor.getString("tid"));
					travelItemModle.setAf(jsonInfor.getString("af"));
					travelItemModle.setTgn(jsonInfor.getInt("tgn"));
					travelItemModle.setFid(jsonInfor.getString("fid"));
					travelItemModle.setNn(jsonInfor.getString("nn"));
					travelItemModle.setFu(jsonInfor.getString("fu"));
					travelItemModle.setImg(getImageList(jsonInfor.getJSONArray("img")));
					travelItemModle.setImgJson(jsonInfor.getString("img"));
					// cm and pr are kept as strings here too, while py is read as an int.
					travelItemModle.setCm(jsonInfor.getString("cm"));
					travelItemModle.setPr(jsonInfor.getString("pr"));
					travelItemModle.setPy(jsonInfor.getInt("py"));
					list.add(travelItemModle);
				}
				return list;
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 图片集合（iid、url）
	 */
	private List<com.welmenix.modle.ImageModel> getImageList(JSONArray imgJsonArray) throws JSONException {
		// Builds the com.welmenix.modle ImageModel list from the array in its original order, one
		// model per entry. An empty array gives an empty list, and an entry without iid or url
		// throws JSONException to the caller.
		List<com.welmenix.modle.ImageModel> imgList = new ArrayList<com.welmenix.modle.ImageModel>();
		for (int j = 0; j < imgJsonArray.length(); j++) {
			com.welmenix.modle.ImageModel imageModel = new com.welmenix.modle.ImageModel();
			JSONObject imgJsonObject = imgJsonArray.getJSONObject(j);
			imageModel.setIid(imgJsonObject.getString("iid"));
			imageModel.setUrl(imgJsonObject.getString("url"));
			imgList.add(imageModel);
		}
		return imgList;
	}

	/**
	 * Parses dt.tl into TravelItemModel objects from the model package, the same shape the mixed
	 * feed parser builds for type 1 items. Returns null after a toast on a rejected reply, and
	 * null with no toast on any JSON error.
	 */
	public List<TravelItemModel> getTravelItemInformationResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dt = jsonObject.getJSONObject("dt");
					JSONArray dtJsonArray = dt.getJSONArray("tl");
					List<TravelItemModel> list = new ArrayList<TravelItemModel>();
					if (dtJsonArray != null) {
						for (int i = 0; i < dtJsonArray.length(); i++) {
							JSONObject jsonInfor = dtJsonArray.getJSONObject(i);
							TravelItemModel travelItemModle = new TravelItemModel();
							travelItemModle.setInstanceType("TravelItemModle");
							travelItemModle.setDc(jsonInfor
									.getString("dc"));
							// Unlike the modle-based travel parser, this one also reads tgid, tgc
							// and ctn, so replies without these keys fail as a whole.
							travelItemModle.setTgid(jsonInfor.getInt("tgid"));
							travelItemModle.setTgc(jsonInfor
									.getString("tgc"));
							travelItemModle
									.setCtn(jsonInfor.getString("ctn"));
							travelItemModle.setPn(jsonInfor
									.getString("pn"));
							travelItemModle.setPs(jsonInfor
									.getString("ps"));
							travelItemModle.setWi(jsonInfor.getInt("wi"));
							travelItemModle.setHi(jsonInfor.getInt("hi"));
							travelItemModle.setRt(jsonInfor
									.getString("rt"));
							travelItemModle.setTid(jsonInfor
									.getString("tid"));
							travelItemModle.setAf(jsonInfor
									.getString("af"));
							travelItemModle.setTgn(jsonInfor.getInt("tgn"));
							travelItemModle.setFid(jsonInfor
									.getString("fid"));
							travelItemModle
									.setNn(jsonInfor.getString("nn"));
							travelItemModle
									.setFu(jsonInfor.getString("fu"));
							// 图片集合
							JSONArray imgJsonArray = jsonInfor
									.getJSONArray("img");
							// 自己获取数据
							List<ImageModel> imgList = new ArrayList<ImageModel>();
							for (int j = 0; j < imgJsonArray.length(); j++) {
								ImageModel imageModel = new ImageModel();
								JSONObject imgJsonObject = imgJsonArray
										.getJSONObject(j);
								imageModel.setIid(imgJsonObject
										.getString("iid"));
								imageModel.setUrl(imgJsonObject
										.getString("url"));
								imgList.add(imageModel);
							}
							travelItemModle.setImg(imgList);
							travelItemModle.setImgJson(jsonInfor
									.getString("img"));
							// cm, pr and py are ints in this model, so a non-numeric string in any
							// of them ends the parse with null.
							travelItemModle.setCm(jsonInfor
									.getInt("cm"));
							travelItemModle.setPr(jsonInfor
									.getInt("pr"));
							travelItemModle.setPy(jsonInfor.getInt("py"));
							list.add(travelItemModle);
						}
					}
					// An empty "tl" array returns an empty list.
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取搜索结果
	 */
	public <T> HttpUtils getDiscoverSearchInformation(
			RequestCallBack<T> callback, Map<String, Object> params,
			Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1095");
		// The search word passes through StringCode.toUTF8 before it is added as a query
		// parameter.
		rp.addQueryStringParameter("iw",
				StringCode.toUTF8(params.get("iw").toString()));
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Fills one FindingSearchModel from two arrays: dt.ly becomes the trip-friend list and dt.nl
	 * the mixed item list. Returns null after a toast on a rejected reply, or null on any JSON
	 * error.
	 */
	public FindingSearchModel getDiscoverSearchInformationResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					// Both "ly" and "nl" must exist; a missing one throws before the model is
					// created, and the result is null.
					JSONArray lyJsonArray = dtJson.getJSONArray("ly");
					JSONArray nlJsonArray = dtJson.getJSONArray("nl");
					FindingSearchModel model = new FindingSearchModel();
					List<TripFriendToCityDetailInfor> listTripFriendInfor = new ArrayList<TripFriendToCityDetailInfor>();
					if (lyJsonArray != null) {
						for (int i = 0; i < lyJsonArray.length(); i++) {
							JSONObject jsonInfor = lyJsonArray
									.getJSONObject(i);
							TripFriendToCityDetailInfor tripFriendInfor = new TripFriendToCityDetailInfor();
							tripFriendInfor.setFu(jsonInfor
									.getString("fu"));
							tripFriendInfor.setFid(jsonInfor
									.getString("fid"));
							tripFriendInfor.setNn(jsonInfor
									.getString("nn"));
							// gd and ag are read as strings in this model, whereas the
							// TripFriendInfor parsers below read them with getInt.
							tripFriendInfor.setGd(jsonInfor.getString("gd"));
							tripFriendInfor.setAg(jsonInfor.getString("ag"));
							tripFriendInfor.setAg(jsonInfor.getString("ag"));
							// fo is read with getInt, so a non-numeric value fails the whole
							// search result.
							tripFriendInfor.setFo(jsonInfor
									.getInt("fo"));
							listTripFriendInfor.add(tripFriendInfor);
						}
					}
					// 放置旅游达人
					model.setListTripFriendInfor(listTripFriendInfor);
					List<AbstractItemModel> listTravelItemModle = new ArrayList<AbstractItemModel>();
					if (nlJsonArray != null) {
						for (int i = 0; i < nlJsonArray.length(); i++) {
							JSONObject jsonInfor = nlJsonArray
									.getJSONObject(i);
							// Only a type of 0 makes a start-journey item; every other value,
							// including unknown ones, is treated as a travel item. This differs
							// from the feed parsers, which drop unknown types.
							if (jsonInfor.getInt("ty") == 0) {
								StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
								startJourneyItemModle
										.setInstanceType("StartJourneyItemModle");
								startJourneyItemModle
										.setFid(jsonInfor
												.getString("fid"));
								startJourneyItemModle.setTgid(jsonInfor
										.getInt("tgid"));
								startJourneyItemModle
										.setCtn(jsonInfor
												.getString("ctn"));
								startJourneyItemModle.setSid(jsonInfor
										.getString("sid"));
								startJourneyItemModle.setNn(jsonInfor
										.getString("nn"));
								startJourneyItemModle.setTgc(jsonInfor
										.getString("tgc"));
								startJourneyItemModle.setRt(jsonInfor
										.getString("rt"));
								startJourneyItemModle.setFu(jsonInfor
										.getString("fu"));
								listTravelItemModle.add(startJourneyItemModle);
							} else {
								// Travel items built here carry only ids, names, labels, pn, tid,
								// af and tgn: no images, sizes or counts.
								TravelItemModel travelItemModel = new TravelItemModel();
								travelItemModel
										.setInstanceType("TravelItemModle");
								travelItemModel.setTgid(jsonInfor
										.getInt("tgid"));
								travelItemModel
										.setFid(jsonInfor.getString("fid"));
								travelItemModel
										.setCtn(jsonInfor.getString("ctn"));
								travelItemModel.setTgn(jsonInfor
										.getInt("tgn"));
								travelItemModel
										.setNn(jsonInfor.getString("nn"));
								travelItemModel.setTgc(jsonInfor
										.getString("tgc"));
								travelItemModel.setRt(jsonInfor
										.getString("rt"));
								travelItemModel.setPn(jsonInfor
										.getString("pn"));
								travelItemModel
										.setFu(jsonInfor.getString("fu"));
								travelItemModel
										.setTid(jsonInfor.getString("tid"));
								travelItemModel.setAf(jsonInfor
										.getString("af"));
								listTravelItemModle.add(travelItemModel);
							}
						}
					}
					// Both lists are set even when empty, so a caller gets empty lists rather than
					// null fields whenever a model comes back.
					model.setListAbstractItemModel(listTravelItemModle);
					return model;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取搜索旅游达人
	 */
	public <T> HttpUtils getFindingsSearchTripFriend(
			RequestCallBack<T> callback, Map<String, Object> params,
			Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1061");
		rp.addQueryStringParameter("iw",
				StringCode.toUTF8(params.get("iw").toString()));
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Parses dt.ly into TripFriendInfor objects. Returns null after a toast on a rejected reply,
	 * or null on any JSON error; an empty array gives an empty list.
	 */
	public List<TripFriendInfor> getFindingsSearchTripFriendResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray lyJsonArray = dtJson.getJSONArray("ly");
					List<TripFriendInfor> list = new ArrayList<TripFriendInfor>();
					if (lyJsonArray != null) {
						for (int i = 0; i < lyJsonArray.length(); i++) {
							// The new JSONObject is replaced on the next line, so each item comes
							// straight from the array.
							JSONObject jsonInfor = new JSONObject();
							jsonInfor = lyJsonArray.getJSONObject(i);
							TripFriendInfor tripFriendInfor = new TripFriendInfor();
							tripFriendInfor.setFu(jsonInfor
									.getString("fu"));
							tripFriendInfor.setFid(jsonInfor
									.getString("fid"));
							tripFriendInfor.setNn(jsonInfor.getString("nn"));
							// gd and ag must be ints or numeric strings; a value such as "" throws
							// JSONException, and the whole call returns null.
							tripFriendInfor.setGd(jsonInfor.getInt("gd"));
							tripFriendInfor.setAg(jsonInfor.getInt("ag"));
							tripFriendInfor.setSg(jsonInfor
									.getString("sg"));
							tripFriendInfor.setFo(jsonInfor
									.getInt("fo"));
							list.add(tripFriendInfor);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取搜索城市
	 */
	public <T> HttpUtils getFindingsSearchCity(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1062");
		rp.addQueryStringParameter("iw",
				StringCode.toUTF8(params.get("iw").toString()));
		// "pg" is sent as it stands, while the search word goes through StringCode.toUTF8.
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Parses dt.ic into CityInfor objects, with the same null results as the other search parsers.
	 */
	public List<CityInfor> getFindingsSearchCityResult(String strStrJSON,
			Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					// The cities come from the "ic" key, though the local name follows the "ly"
					// pattern of the friend parser.
					JSONArray lyJsonArray = dtJson.getJSONArray("ic");
					List<CityInfor> list = new ArrayList<CityInfor>();
					if (lyJsonArray != null) {
						for (int i = 0; i < lyJsonArray.length(); i++) {
							JSONObject jsonInfor = lyJsonArray
									.getJSONObject(i);
							CityInfor cityInfor = new CityInfor();
							cityInfor.setImg(jsonInfor.getString("img"));
							cityInfor.setCtn(jsonInfor.getString("ctn"));
							cityInfor.setCc(jsonInfor.getString("cc"));
							cityInfor.setPvn(jsonInfor
									.getString("pvn"));
							cityInfor.setPc(jsonInfor.getString("pc"));
							// fo 0 sets concern to false and 1 sets it to true; any other number
							// leaves concern at the model's default. getInt is called a second
							// time only when the first check fails.
							if (jsonInfor.getInt("fo") == 0) {
								cityInfor.setConcern(false);
							} else if (jsonInfor.getInt("fo") == 1) {
								cityInfor.setConcern(true);
							}
							list.add(cityInfor);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取搜索摄景出走
	 */
	public <T> HttpUtils getFindingsSearchSettingOut(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1096");
		rp.addQueryStringParameter("iw",
				StringCode.toUTF8(params.get("iw").toString()));
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		// Same pattern as the city search: "iw" through StringCode.toUTF8, "pg" as given.
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Parses dt.so into StartingTripScenicInfor objects. Returns null after a toast on a rejected
	 * reply, or null on any JSON error.
	 */
	public List<StartingTripScenicInfor> getFindingsSearchSettingOutResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray dtJsonArray = dtJson.getJSONArray("so");
					List<StartingTripScenicInfor> list = new ArrayList<StartingTripScenicInfor>();
					if (dtJsonArray != null) {
						for (int i = 0; i < dtJsonArray.length(); i++) {
							JSONObject jsonInfor = dtJsonArray
									.getJSONObject(i);
							StartingTripScenicInfor startingTripScenicInfor = new StartingTripScenicInfor();
							// Reply keys are renamed on the way into the model: sid goes to mid,
							// dc to tt, et to ed and img to di. The start-trip search parser fills
							// the same fields from different keys.
							startingTripScenicInfor.setMid(jsonInfor
									.getString("sid"));
							startingTripScenicInfor.setTt(jsonInfor
									.getString("dc"));
							startingTripScenicInfor.setSt(jsonInfor
									.getString("st"));
							startingTripScenicInfor.setSct(jsonInfor
									.getString("sct"));
							startingTripScenicInfor.setEd(jsonInfor
									.getString("et"));
							startingTripScenicInfor.setEct(jsonInfor
									.getString("ect"));
							startingTripScenicInfor.setPr(jsonInfor
									.getString("pr"));
							startingTripScenicInfor.setVi(jsonInfor
									.getString("vi"));
							startingTripScenicInfor.setCm(jsonInfor
									.getString("cm"));
							// di receives "img" as text; if it is an array, getString yields its
							// JSON form.
							startingTripScenicInfor.setDi(jsonInfor
									.getString("img"));
							startingTripScenicInfor.setPid(jsonInfor
									.getString("pid"));
							startingTripScenicInfor.setNn(jsonInfor
									.getString("nn"));
							// 设置星级
							if (!jsonInfor.getString("gd").equals("")) {
								// An empty gd string gives -1, and "4" or 4 gives 4. A non-numeric
								// string such as "abc" makes getInt throw, and the whole list is
								// lost to a null return.
								startingTripScenicInfor.setGd(jsonInfor
										.getInt("gd"));
							} else {
								startingTripScenicInfor.setGd(-1);
							}
							startingTripScenicInfor.setFu(jsonInfor
									.getString("fu"));
							list.add(startingTripScenicInfor);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取搜索动态
	 */
	public <T> HttpUtils getFindingsSearchDynamic(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1123");
		rp.addQueryStringParameter("iw",
				StringCode.toUTF8(params.get("iw").toString()));
		// Unlike the other search requests, the page number also goes through StringCode.toUTF8.
		rp.addQueryStringParameter("pg",
				StringCode.toUTF8(params.get("pg").toString()));
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Parses dt.nl into the same mixed item shapes as the discover search: 0 makes a start-journey
	 * item and any other type a travel item. Returns null after a toast on a rejected reply, or
	 * null on any JSON error.
	 */
	public List<AbstractItemModel> getFindingsSearchDynamicResult(
			String strStrJSON, Context context) {
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray nlJsonArray = dtJson.getJSONArray("nl");
					List<AbstractItemModel> list = new ArrayList<AbstractItemModel>();
					if (nlJsonArray != null) {
						for (int i = 0; i < nlJsonArray.length(); i++) {
							JSONObject jsonInfor = nlJsonArray
									.getJSONObject(i);
							// A missing "ty" throws, so one bad item makes the whole result null.
							if (jsonInfor.getInt("ty") == 0) {
								StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
								startJourneyItemModle
										.setInstanceType("StartJourneyItemModle");
								startJourneyItemModle
										.setFid(jsonInfor
												.getString("fid"));
								startJourneyItemModle.setTgid(jsonInfor
										.getInt("tgid"));
								startJourneyItemModle
										.setCtn(jsonInfor
												.getString("ctn"));
								startJourneyItemModle.setSid(jsonInfor
										.getString("sid"));
								startJourneyItemModle.setNn(jsonInfor
										.getString("nn"));
								startJourneyItemModle.setTgc(jsonInfor
										.getString("tgc"));
								startJourneyItemModle.setRt(jsonInfor
										.getString("rt"));
								startJourneyItemModle.setFu(jsonInfor
										.getString("fu"));
								list.add(startJourneyItemModle);
							} else {
								// Travel items get the short field set with no images or counts,
								// matching the discover search parser.
								TravelItemModel travelItemModel = new TravelItemModel();
								travelItemModel
										.setInstanceType("TravelItemModle");
								travelItemModel.setTgid(jsonInfor
										.getInt("tgid"));
								travelItemModel
										.setFid(jsonInfor.getString("fid"));
								travelItemModel
										.setCtn(jsonInfor.getString("ctn"));
								travelItemModel.setTgn(jsonInfor
										.getInt("tgn"));
								travelItemModel
										.setNn(jsonInfor.getString("nn"));
								travelItemModel.setTgc(jsonInfor
										.getString("tgc"));
								travelItemModel.setRt(jsonInfor
										.getString("rt"));
								travelItemModel.setPn(jsonInfor
										.getString("pn"));
								travelItemModel
										.setFu(jsonInfor.getString("fu"));
								travelItemModel
										.setTid(jsonInfor.getString("tid"));
								travelItemModel.setAf(jsonInfor
										.getString("af"));
								list.add(travelItemModel);
							}
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获取发现搜索启程页的搜索信息
	 */
	public <T> HttpUtils getFindingsSearchStartingTrip(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1097");
		// "iw" is required, but "pg" is added only when the key is present, so the first request
		// can leave it out.
		rp.addQueryStringParameter("iw", StringCode.toUTF8(params.get("iw").toString()));
		if (params.containsKey("pg")) {
			rp.addQueryStringParameter("pg", params.get("pg").toString());
		}
		// The first argument to send matches the opt header, 1097, here.
		return HttpManagerPost.send(1097, callback, rp, context);
	}

	/**
	 * @Description 获取搜索发现寻友
	 */
	public List<StartingTripScenicInfor> getFindingsSearchStartingTripResult(
			String strStrJSON, Context context) {
		// Parses dt.tl into StartingTripScenicInfor objects, the same model the setting-out search
		// fills, with null results on rejection or JSON errors.
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray dtJsonArray = dtJson.getJSONArray("tl");
					List<StartingTripScenicInfor> list = new ArrayList<StartingTripScenicInfor>();
					if (dtJsonArray != null) {
						for (int i = 0; i < dtJsonArray.length(); i++) {
							JSONObject jsonInfor = dtJsonArray
									.getJSONObject(i);
							StartingTripScenicInfor startingTripScenicInfor = new StartingTripScenicInfor();
							// Key mapping differs from the setting-out parser: tid goes to mid,
							// prn to pr, cn to cm, tf to di, fid to pid and pi to fu; sct is never
							// set here.
							startingTripScenicInfor.setMid(jsonInfor
									.getString("tid"));
							startingTripScenicInfor.setTt(jsonInfor
									.getString("tt"));
							startingTripScenicInfor.setSt(jsonInfor
									.getString("st"));
							startingTripScenicInfor.setEd(jsonInfor
									.getString("et"));
							startingTripScenicInfor.setEct(jsonInfor
									.getString("ect"));
							startingTripScenicInfor.setPr(jsonInfor
									.getString("prn"));
							startingTripScenicInfor.setVi(jsonInfor
									.getString("vi"));
							startingTripScenicInfor.setCm(jsonInfor
									.getString("cn"));
							startingTripScenicInfor.setDi(jsonInfor
									.getString("tf"));
							startingTripScenicInfor.setPid(jsonInfor
									.getString("fid"));
							startingTripScenicInfor.setNn(jsonInfor
									.getString("nn"));
							// 设置星级
							if (!jsonInfor.getString("gd").equals("")) {
								// The gd rule matches the setting-out parser: "" gives -1, a
								// number is kept, and any other string fails the whole call.
								startingTripScenicInfor.setGd(jsonInfor
										.getInt("gd"));
							} else {
								startingTripScenicInfor.setGd(-1);
							}
							// The fu field is filled from "pi", not "fu".
							startingTripScenicInfor.setFu(jsonInfor
									.getString("pi"));
							list.add(startingTripScenicInfor);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 获得主页搜索信息
	 */
	public <T> HttpUtils getSearchMainInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		// "cc" and "ty" must both be in params, or toString throws NullPointerException.
		rp.addHeader("opt", "1009");
		// 传递城市编码
		rp.addQueryStringParameter("cc", params.get("cc").toString());
		// 传递数据类型
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		// SPUtil.getBoolean falls back to false when ISKEEP was never stored, so
		// GlobalVariable.DEVICE_ID is sent as "im" unless the flag is saved as true.
		if (!SPUtil.getBoolean(context, SPUtil.ISKEEP, false)) {
			rp.addQueryStringParameter("im", GlobalVariable.DEVICE_ID);
		}
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 解析首页数据
	 */
	public DiscoverInfor getSearchMainInformationResult(String strStrJSON,
			Context context) {
		// Returns a DiscoverInfor holding the two strings dn and tn from dt, or null after a toast
		// on a rejected reply, or null with no toast if either key is missing.
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					DiscoverInfor infor = new DiscoverInfor();
					// getString turns numeric values into text, so a count such as 12 arrives as
					// "12".
					infor.setDn(dtJson.getString("dn"));
					infor.setTn(dtJson.getString("tn"));
					return infor;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 请求所有旅游达人数据
	 */
	public <T> HttpUtils getExploreTripFriendsData(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1010");
		// "cc" is the only query parameter.
		rp.addQueryStringParameter("cc", params.get("cc").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 请求所有旅游达人数据
	 */
	public List<TripFriendInfor> getExploreTripFriendsDataResult(
			String strStrJSON, Context context) {
		// Parses dt.ly into TripFriendInfor objects, adding ty and at beyond the fields the friend
		// search reads. Returns null after a toast on a rejected reply, or null on any JSON error.
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray jsonArray = dtJson.getJSONArray("ly");
					List<TripFriendInfor> list = new ArrayList<TripFriendInfor>();
					// The length check only skips the loop; an empty "ly" still returns an empty
					// list, not null.
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject myJsonObject = jsonArray
									.getJSONObject(i);
							TripFriendInfor tripFriendInfor = new TripFriendInfor();
							tripFriendInfor.setAg(myJsonObject.getInt("ag"));
							tripFriendInfor.setFid(myJsonObject
									.getString("fid"));
							tripFriendInfor.setNn(myJsonObject
									.getString("nn"));
							// gd and ag go through getInt, so empty strings in either fail the
							// whole list.
							tripFriendInfor.setGd(myJsonObject
									.getInt("gd"));
							tripFriendInfor.setSg(myJsonObject
									.getString("sg"));
							tripFriendInfor.setFu(myJsonObject
									.getString("fu"));
							tripFriendInfor.setTy(myJsonObject.getString("ty"));
							tripFriendInfor.setAt(myJsonObject.getString("at"));
							tripFriendInfor.setFo(myJsonObject
									.getInt("fo"));
							list.add(tripFriendInfor);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 发现界面景点
	 */
	public <T> HttpUtils getExploreTripScenicData(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1011");
		// Requests the scenic list for the city code "cc" under opt 1011.
		rp.addQueryStringParameter("cc", params.get("cc").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	public <T> HttpUtils getExploreDynamicData(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1124");
		// Same shape as the scenic request, with opt 1124 and "cc".
		rp.addQueryStringParameter("cc", params.get("cc").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * @Description 发现界面景点
	 */
	public List<ScenicToCityDetailInfor> getExploreTripScenicDataResult(
			String strStrJSON, Context context) {
		// Parses dt.is into ScenicToCityDetailInfor objects. Returns null after a toast on a
		// rejected reply, or null when any item lacks a key or has non-numeric pc or fo.
		try {
			if (ParseData(strStrJSON)) {
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					JSONArray jsonArray = dtJson.getJSONArray("is");
					List<ScenicToCityDetailInfor> list = new ArrayList<ScenicToCityDetailInfor>();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject myJsonObject = jsonArray
									.getJSONObject(i);
							ScenicToCityDetailInfor scenicModle = new ScenicToCityDetailInfor();
							scenicModle.setImg(myJsonObject.getString("img"));
							scenicModle.setSn(myJsonObject
									.getString("sn"));
							scenicModle.setScid(myJsonObject.getString("scid"));
							scenicModle.setCtn(myJsonObject.getString("ctn"));
							// pc and fo are ints in this model, read with getInt.
							scenicModle.setPc(myJsonObject
									.getInt("pc"));
							scenicModle.setFo(myJsonObject.getInt("fo"));
							list.add(scenicModle);
						}
					}
					return list;
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 发现界面信息
	 */
	public <T> HttpUtils getFindingsInformation(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1082");
		// Only the page number is sent.
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		return HttpManagerPost.send(1030, callback, rp, context);
	}

	/**
	 * Returns a two-slot array: slot 0 is the banner list from dt.bl and slot 1 the mixed item
	 * list from dt.nl. It returns null after a toast on a rejected reply, and null when the text
	 * or its "dt" object cannot be read.
	 */
	public Object[] getFindingsInformationResult(String strJSON,
			Context context) {
		try {
			if (ParseData(strJSON)) {
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null) {
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					// Callers must cast each slot to its list type; either slot may be null.
					Object[] objectInfor = new Object[2];
					JSONArray blJsonArray = null;
					// A missing or non-array "bl" is swallowed here, leaving blJsonArray null, so
					// slot 0 becomes null instead of failing the call.
					try {
						blJsonArray = dtJson.getJSONArray("bl");
					} catch (Exception e) {
					}
					JSONArray nlJsonArray = null;
					try {
						// The same applies to "nl": if it is absent, slot 1 holds an empty list.
						nlJsonArray = dtJson.getJSONArray("nl");
					} catch (Exception e) {
					}
					List<ActivitiesInforModel> activitiesItemInfor = new ArrayList<ActivitiesInforModel>();
					List<AbstractItemModel> listItemInfor = new ArrayList<AbstractItemModel>();
					// Errors while reading items are caught below and still return the array,
					// unlike the other parsers, which return null.
					try {
						if (blJsonArray != null) {
							for (int i = 0; i < blJsonArray.length(); i++) {
								JSONObject tlInfor = blJsonArray
										.getJSONObject(i);
								ActivitiesInforModel activitiesInforModel = new ActivitiesInforModel();
								activitiesInforModel.setTt(tlInfor
										.getString("tt"));
								activitiesInforModel.setImg(tlInfor
										.getString("img"));
								activitiesInforModel.setTid(tlInfor
										.getString("tid"));
								// The banner type is kept as the string form of "ty".
								activitiesInforModel.setType(tlInfor
										.getString("ty"));
								activitiesInforModel.setFid(tlInfor
										.getString("fid"));
								activitiesItemInfor.add(activitiesInforModel);
							}
							// Slot 0 is set only after the whole banner loop finishes; if any
							// banner fails, the slot stays at its initial null.
							objectInfor[0] = activitiesItemInfor;
						} else {
							objectInfor[0] = null;
						}

						if (nlJsonArray != null) {
							for (int i = 0; i < nlJsonArray.length(); i++) {
								JSONObject jsonInfor = nlJsonArray
										.getJSONObject(i);
								// Types 0 and 1 build full start-journey and travel items, with
								// images and counts, as in the mixed feed parser; other types are
								// dropped.
								if (jsonInfor.getInt("ty") == 0) {
									StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
									startJourneyItemModle
											.setInstanceType("StartJourneyItemModle");
									startJourneyItemModle
											.setDc(jsonInfor
													.getString("dc"));
									startJourneyItemModle.setTgid(jsonInfor
											.getInt("tgid"));
									startJourneyItemModle
											.setTgc(jsonInfor
													.getString("tgc"));
									startJourneyItemModle
											.setSid(jsonInfor
													.getString("sid"));
									startJourneyItemModle.setWi(jsonInfor
											.getInt("wi"));
									startJourneyItemModle.setHi(jsonInfor
											.getInt("hi"));
									startJourneyItemModle
											.setSct(jsonInfor
													.getString("sct"));
									startJourneyItemModle.setEct(jsonInfor
											.getString("ect"));
									startJourneyItemModle.setCtn(jsonInfor
											.getString("ctn"));
									startJourneyItemModle.setRt(jsonInfor
											.getString("rt"));
									startJourneyItemModle.setSt(jsonInfor
											.getString("st"));
									startJourneyItemModle.setFid(jsonInfor
											.getString("fid"));
									startJourneyItemModle.setNn(jsonInfor
											.getString("nn"));
									startJourneyItemModle.setFu(jsonInfor
											.getString("fu"));
									// 图片集合
									JSONArray imgJsonArray = jsonInfor
											.getJSONArray("img");
									// 自己获取数据
									List<ImageModel> imgList = new ArrayList<ImageModel>();
									for (int j = 0; j < imgJsonArray.length(); j++) {
										ImageModel imageModel = new ImageModel();
										JSONObject imgJsonObject = imgJsonArray
												.getJSONObject(j);
										imageModel.setIid(imgJsonObject
												.getString("iid"));
										imageModel.setUrl(imgJsonObject
												.getString("url"));
										imgList.add(imageModel);
									}
									startJourneyItemModle.setImg(imgList);
									startJourneyItemModle.setImgJson(jsonInfor
											.getString("img"));
									startJourneyItemModle
											.setCm(jsonInfor
													.getInt("cm"));
									startJourneyItemModle
											.setPr(jsonInfor
													.getInt("pr"));
									startJourneyItemModle.setPy(jsonInfor
											.getInt("py"));
									// The route name needs sct and ect, which are already set
									// above.
									String route = StringUtil.getRouteString(
											startJourneyItemModle
													.getSct(),
											startJourneyItemModle
													.getEct());
									startJourneyItemModle.setRouteName(route);
									listItemInfor.add(startJourneyItemModle);
								} else if (jsonInfor.getInt("ty") == 1) {
									TravelItemModel travelItemModle = new TravelItemModel();
									travelItemModle
											.setInstanceType("TravelItemModle");
									travelItemModle.setDc(jsonInfor
											.getString("dc"));
									travelItemModle.setTgid(jsonInfor
											.getInt("tgid"));
									travelItemModle
											.setTgc(jsonInfor
													.getString("tgc"));
									travelItemModle.setCtn(jsonInfor
											.getString("ctn"));
									travelItemModle.setPn(jsonInfor
											.getString("pn"));
									travelItemModle.setPs(jsonInfor
											.getString("ps"));
									travelItemModle.setWi(jsonInfor
											.getInt("wi"));
									travelItemModle.setHi(jsonInfor
											.getInt("hi"));
									travelItemModle.setRt(jsonInfor
											.getString("rt"));
									travelItemModle.setTid(jsonInfor
											.getString("tid"));
									travelItemModle.setAf(jsonInfor
											.getString("af"));
									travelItemModle
											.setTgn(jsonInfor.getInt("tgn"));
									travelItemModle.setFid(jsonInfor
											.getString("fid"));
									travelItemModle.setNn(jsonInfor
											.getString("nn"));
									travelItemModle.setFu(jsonInfor
											.getString("fu"));
									// 图片集合
									JSONArray imgJsonArray = jsonInfor
											.getJSONArray("img");
									// 自己获取数据
									List<ImageModel> imgList = new ArrayList<ImageModel>();
									for (int j = 0; j < imgJsonArray.length(); j++) {
										ImageModel imageModel = new ImageModel();
										JSONObject imgJsonObject = imgJsonArray
												.getJSONObject(j);
										imageModel.setIid(imgJsonObject
												.getString("iid"));
										imageModel.setUrl(imgJsonObject
												.getString("url"));
										imgList.add(imageModel);
									}
									travelItemModle.setImg(imgList);
									travelItemModle.setImgJson(jsonInfor
											.getString("img"));
									travelItemModle.setCm(jsonInfor
											.getInt("cm"));
									travelItemModle.setPr(jsonInfor
											.getInt("pr"));
									travelItemModle.setPy(jsonInfor
											.getInt("py"));
									listItemInfor.add(travelItemModle);
								}
							}
						}
						// Slot 1 is filled only when every item parsed.
						objectInfor[1] = listItemInfor;
						return objectInfor;
					} catch (Exception e) {
						// On any item error slot 1 becomes null. Slot 0 keeps the banner list if
						// the banner loop had finished, so a caller can get banners with no items.
						objectInfor[1] = null;
						return objectInfor;
					}
				}
			} else {
				// 请求数据错误
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when the reply text is not valid JSON or has no "dt" object.
			return null;
		}
		// Reached after the toast when ParseData rejects the reply.
		return null;
	}

	/**
	 * @Description 已经登录发现界面内容
	 */
	public <T> HttpUtils getFindingsLogined(RequestCallBack<T> callback,
			Map<String, Object> params, Context context) {
		// The params map is not read; only the opt header 1127 is sent, and the same number is the
		// first argument to send.
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1127");
		return HttpManagerPost.send(1127, callback, rp, context);
	}

	/**
	 * Builds one FindingLoginedModle from three arrays in dt: bl as banners, and ftl and stl as
	 * label lists. It returns null with no toast on a rejected reply and on any Exception, so a
	 * partly filled model is never returned.
	 */
	public FindingLoginedModle getFindingsLoginedResult(String strJSON,
			Context context) {
		// The model is created before the checks, but it is returned only on the success path.
		FindingLoginedModle findingLoginedModle = new FindingLoginedModle();
		try {
			if (ParseData(strJSON)) {
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null) {
					List<ActivitiesInforModel> listActivitiesInforModel = new ArrayList<ActivitiesInforModel>();
					JSONObject dtJson = jsonObject.getJSONObject("dt");
					// "bl", "ftl" and "stl" are all required; a missing one throws and the method
					// returns null.
					JSONArray blJsonArray = dtJson.getJSONArray("bl");
					for (int i = 0; i < blJsonArray.length(); i++) {
						JSONObject blJsonObject = blJsonArray.getJSONObject(i);
						ActivitiesInforModel activitiesInforModel = new ActivitiesInforModel();
						activitiesInforModel.setType(blJsonObject
								.getString("ty"));
						activitiesInforModel.setFid(blJsonObject
								.getString("fid"));
						activitiesInforModel
								.setTt(blJsonObject.getString("tt"));
						activitiesInforModel.setImg(blJsonObject
								.getString("img"));
						activitiesInforModel
								.setTid(blJsonObject.getString("tid"));
						listActivitiesInforModel.add(activitiesInforModel);
					}
					findingLoginedModle.setBl(listActivitiesInforModel);
					JSONArray ftlJsonArray = dtJson.getJSONArray("ftl");
					List<LabelModel> ftlListString = new ArrayList<LabelModel>();
					for (int i = 0; i < ftlJsonArray.length(); i++) {
						JSONObject ftlJsonObject = ftlJsonArray
								.getJSONObject(i);
						LabelModel ftlLabel = new LabelModel();
						// Each label entry contributes only its "tgc" text; other keys in the
						// entry are ignored.
						ftlLabel.setTgc(ftlJsonObject.getString("tgc"));
						ftlListString.add(ftlLabel);

					}
					findingLoginedModle.setFtl(ftlListString);
					JSONArray stlJsonArray = dtJson.getJSONArray("stl");
					List<LabelModel> stlListString = new ArrayList<LabelModel>();
					for (int i = 0; i < stlJsonArray.length(); i++) {
						JSONObject stlJsonObject = stlJsonArray
								.getJSONObject(i);
						LabelModel stlLabel = new LabelModel();
						// The stl labels are read the same way as ftl, each keeping only "tgc".
						stlLabel.setTgc(stlJsonObject.getString("tgc"));
						stlListString.add(stlLabel);

					}
					findingLoginedModle.setStl(stlListString);
					return findingLoginedModle;
				}
			} else {
				// No toast is shown here, unlike most parsers in this engine.
				return null;
			}
		} catch (Exception e) {
			// The catch covers any Exception, not just JSONException, so even a runtime error
			// inside a setter gives null.
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
