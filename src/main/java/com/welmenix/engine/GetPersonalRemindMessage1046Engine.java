/*
 * Requests operation 1046 from the route endpoint and turns the reply's dt.ms array into
 * UserInforMessageModel objects. getResult only starts the request through HttpManagerPost. The
 * callback receives the raw JSON, which is then handed to parseResult. parseResult checks the
 * common envelope with BaseEngine.parseBaseResult, copies the fixed keys of each message, and
 * splits its ct string into fields whose layout depends on the message type. While parsing it
 * reads the stored USERGUID preference for every model, and a type 21 message writes the
 * POSITION_SUBSCRIBE preference as a side effect.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetPersonalRemindMessage1046Engine {

	/**
	 * Builds a request that carries only the opt header 1046 and no query string parameters, then
	 * returns the handle from HttpManagerPost.send.
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callBack,Map<String, Object> map,Context context) {
        RequestParams params=new RequestParams("http://api.service.example:8082/route.html?");
        params.addHeader("opt", "1046");
		return HttpManagerPost.send(30000, callBack, params,
				context);
	}
	
	/**
	 * Returns null when the envelope check fails or any JSONException occurs. Otherwise it returns
	 * a list, possibly empty, of the messages whose type has a splitting branch. One message that
	 * lacks ty, rt, tid, fid or ct, or whose ty is not numeric, throws and discards the whole
	 * list, not just that entry.
	 */
	public static List<UserInforMessageModel> parseResult(String json, Context context) {
		try {
			UserInforMessageModel model = null;
			if (BaseEngine.parseBaseResult(json)) {
				JSONObject msJsonObject = new JSONObject(json);
				if (msJsonObject != null) {
					JSONObject jsonObject = msJsonObject
							.getJSONObject("dt");
					JSONArray jarr = jsonObject.getJSONArray("ms");
					List<UserInforMessageModel> list = new ArrayList<UserInforMessageModel>();
					for (int i = 0; i < jarr.length(); i++) {
						jsonObject = jarr.getJSONObject(i);
						model = new UserInforMessageModel();
						model.setTy(jsonObject.getString("ty"));
						model.setRt(jsonObject.getString("rt"));
						model.setTid(jsonObject.getString("tid"));
						model.setFid(jsonObject.getString("fid"));
						// Every model gets the GUID saved in preferences, or an empty string when
						// none is stored.
						model.setUserID(SPUtils.getString(context, SPUtils.USERGUID, ""));
						ArrayList<String> strs = null;
						String ct = jsonObject.getString("ct");
						// ty is read twice: as a string for the model and as an int for the
						// switch. A non-numeric value makes getInt throw, which ends the whole
						// parse.
						int type=jsonObject.getInt("ty");
						
						// "ct" holds '|'-separated fields whose layout depends on the message type;
						// types that are not split are skipped
						switch (type) {
						// Each branch reads fixed indexes from strs, so ct must yield at least as
						// many parts as the branch indexes. A shorter list makes get throw
						// IndexOutOfBoundsException, which the JSONException handler below does
						// not catch.
						case 0:
							strs = StringUtils.split(ct, "\\|",
									false, 2);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							break;
						// Type 1 uses four parts in the order Nn, Fu, Tt, StraightMatter, and
						// types 15 and 22 share this layout.
						case 1:
							strs = StringUtils.split(ct, "\\|",
									false, 4);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setTt(strs.get(2).toString());
							model.setStraightMatter(strs
									.get(3).toString());
							
							break;
						case 2:
						case 3:
							break;
						// Types 4 to 7, 10, 12, 13 and 16 all use the three-part layout Nn, Fu,
						// StraightMatter.
						case 4:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString());
							
							break;
						case 5:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs.get(2).toString());
							
							break;
						case 6:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString());
							
							break;
						case 7:
							strs = StringUtils.split(ct, "\\|", false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs.get(2).toString());
							
							break;
						// Types 8 and 9 use the same three parts, but "[@]" in the third part is
						// replaced with ':', so "a[@]b" becomes "a:b".
						case 8:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString().replace("[@]", ":"));
							
							break;
						case 9:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString().replace("[@]", ":"));
							
							break;
						case 10:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString());
							
							break;
						case 11:
							
							break;
						case 12:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString());
							
							break;
						case 13:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs
									.get(2).toString());
							break;
							
						case 15:
							strs = StringUtils.split(ct, "\\|",
									false, 4);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setTt(strs.get(2).toString());
							model.setStraightMatter(strs.get(3).toString());
							break;
						case 16:
							strs = StringUtils.split(ct, "\\|",
									false, 3);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setStraightMatter(strs.get(2).toString());
							break;
						// Types 17 and 18 carry no Nn or Fu: type 17 splits into Tt and
						// StraightMatter, and type 18 keeps only Tt.
						case 17:
							strs = StringUtils.split(ct, "\\|",
									false, 2);
							model.setTt(strs.get(0).toString());
							model.setStraightMatter(strs.get(1).toString());
							break;
						case 18:
							strs = StringUtils.split(ct, "\\|",
									false, 1);
							model.setTt(strs.get(0).toString());
							break;
						// Type 21 puts Tt second and Fu third, the reverse of types 1, 15 and 22.
						// Parsing such a message also sets POSITION_SUBSCRIBE to true.
						case 21:
							strs = StringUtils.split(ct, "\\|",
									false, 4);
							model.setNn(strs.get(0).toString());
							model.setTt(strs.get(1).toString());
							model.setFu(strs.get(2).toString());
							model.setStraightMatter(strs.get(3).toString());
							
							SPUtils.setBoolean(context, SPUtils.POSITION_SUBSCRIBE, true);  //判断用户是否订阅过新位置
							break;
						case 22:
							strs = StringUtils.split(ct, "\\|",
									false, 4);
							model.setNn(strs.get(0).toString());
							model.setFu(strs.get(1).toString());
							model.setTt(strs.get(2).toString());
							model.setStraightMatter(strs.get(3).toString());
							
						default:
							break;
						}
						// Only the branches that split ct leave strs non-null. Types 2, 3 and 11,
						// and every type without a case label (14, 19, 20, anything above 22, or a
						// negative value), therefore produce no entry.
						if (strs != null) {
							list.add(model);
						}
					}
					return list;
				}
				return null;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
