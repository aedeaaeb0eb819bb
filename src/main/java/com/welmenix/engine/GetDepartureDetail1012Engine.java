/*
 * Fetches one departure plan with operation 1012 and builds a DepartureDetailInforModel from it.
 * getResult sends fid and sid as query parameters. parseResult reads the dt object, copying scalar
 * fields, an image list, a derived route string and three optional user or comment lists. Any
 * missing required key or wrong type raises JSONException, which makes parseResult return null, as
 * does a reply rejected by BaseEngine.parseBaseResult.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.UserInforModel;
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
 * 1012 出发详情
 */
public class GetDepartureDetail1012Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {
		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1012");
		xparams.addQueryStringParameter("fid", params.get("fid").toString());
		xparams.addQueryStringParameter("sid", params.get("sid").toString());

		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static DepartureDetailInforModel parseResult(String result) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					DepartureDetailInforModel dataModel = new DepartureDetailInforModel();
					JSONObject jData = root.getJSONObject("dt");

					dataModel.setDc(jData.getString("dc"));// 目的地的中文名字。
					// getInt accepts a number or a numeric string; any other value throws and the
					// method returns null.
					dataModel.setTgid(jData.getInt("tgid"));
					dataModel.setTgc(jData.getString("tgc"));
					dataModel.setTgic(jData.getString("tgic"));
					dataModel.setTgp(jData.getInt("tgp"));// 同行人数
					dataModel.setPtgic(jData.getString("ptgic"));// 父级目的地的简称
					dataModel.setPtgid(jData.getInt("ptgid"));// 父级目的地的id
					dataModel.setPtgc(jData.getString("ptgc"));// 父级目的地的名称
					dataModel.setSid(jData.getString("sid"));// 旅行方案的id
					// Spaces are removed and dashes turned into colons, so a value such as "08 -
					// 30" becomes "08:30"; ect below is cleaned the same way.
					dataModel.setSct(jData.getString("sct").replace(" ", "").replace("-", ":"));// 开始的时间
					dataModel.setEct(jData.getString("ect").replace(" ", "").replace("-", ":"));// 结束的时间
					dataModel.setCtn(jData.getString("ctn"));// 创建时间（“当前”，“前天”）
					dataModel.setRt(jData.getString("rt"));// 创建时间
					dataModel.setSt(jData.getString("st"));// 状态

					dataModel.setFid(jData.getString("fid"));// 用户唯一id
					dataModel.setNn(jData.getString("nn"));// 用户昵称
					dataModel.setFu(jData.getString("fu"));// 用户头像
					dataModel.setSpi(jData.getString("spi"));// 起点坐标
					dataModel.setEpi(jData.getString("epi"));// 终点坐标
					dataModel.setAlb(jData.getString("alb"));
					dataModel.setMi(jData.getString("mi"));
					dataModel.setCt(jData.getString("ct"));
					// img is required: a missing key fails the whole parse, while an empty array
					// leaves an empty image list.
					List<ImageModel> imgList = new ArrayList<>();
					JSONArray imgArray = jData.getJSONArray("img");
					ImageModel imgModel;
					JSONObject img;
					for (int i = 0; i < imgArray.length(); i++) {
						img = imgArray.getJSONObject(i);
						imgModel = new ImageModel();
						// With exactly one image the full url also serves as the thumbnail tu, so
						// tu is not read; with two or more, each entry must carry its own tu.
						if (imgArray.length() == 1) {
							imgModel.setIid(img.getString("iid"));
							imgModel.setUrl(img.getString("url"));
							imgModel.setTu(img.getString("url"));
						} else {
							imgModel.setIid(img.getString("iid"));
							imgModel.setUrl(img.getString("url"));
							imgModel.setTu(img.getString("tu"));
						}
						// index records the position in the server array, 0 for the first image.
						imgModel.setIndex(i);
						imgList.add(imgModel);

					}
					dataModel.setImgs(imgList);

					dataModel.setPy(jData.getInt("py"));// 喜欢数量

					dataModel.setCm(jData.getInt("cm"));// 评论人数
					dataModel.setVi(jData.getInt("vi"));// 浏览量
					dataModel.setPr(jData.getInt("pr"));// 报名人数
					// Must run after setSct and setEct, because it reads the colon-formatted times
					// back from the model.
					dataModel.setRoute(StringUtils.getRouteString(dataModel.getSct(), dataModel.getEct()));

					List<UserInforModel> likeList = new ArrayList<>();
					// pl, cf and vl are optional: a missing key or JSON null leaves an empty list
					// on the model instead of null, but a present entry missing any of its fields
					// still fails the parse.
					if (!jData.isNull("pl")) {
						JSONArray jLike = jData.getJSONArray("pl");
						UserInforModel friend;
						for (int i = 0; i < jLike.length(); i++) {
							JSONObject user = jLike.getJSONObject(i);
							friend = new UserInforModel();
							friend.setFid(user.getString("fid"));// 好友的fid
							friend.setNn(user.getString("nn"));// 昵称
							friend.setGd(user.getInt("gd"));// 性别
							friend.setFu(user.getString("fu"));// head
							friend.setAg(user.getInt("ag"));// age

							likeList.add(friend);
						}
					}
					dataModel.setPlFriends(likeList);

					List<CommentModel> comments = new ArrayList<>();
					if (!jData.isNull("cf")) {
						JSONArray jComment = jData.getJSONArray("cf");
						CommentModel friend;
						for (int i = 0; i < jComment.length(); i++) {
							JSONObject user = jComment.getJSONObject(i);
							friend = new CommentModel();
							friend.setFid(user.getString("fid"));// fid
							friend.setNn(user.getString("nn"));// nickname
							friend.setCt(user.getString("ct"));// content
							friend.setFu(user.getString("fu"));// head
							friend.setRt(user.getString("rt"));// time
							friend.setCid(user.getString("cid"));// cid
							// oid alone may be absent within a comment and then becomes an empty
							// string.
							friend.setOid(user.isNull("oid") ? "" : user.getString("oid"));// oid
							comments.add(friend);
						}
					}
					dataModel.setCmComment(comments);

					// vl entries are read with the same five fields as pl and stored separately
					// through setVlFriends.
					List<UserInforModel> vls = new ArrayList<>();
					if (!jData.isNull("vl")) {
						JSONArray jVl = jData.getJSONArray("vl");
						UserInforModel vl;
						for (int i = 0; i < jVl.length(); i++) {
							JSONObject user = jVl.getJSONObject(i);
							vl = new UserInforModel();
							vl.setFid(user.getString("fid"));// fid
							vl.setNn(user.getString("nn"));// nickname
							vl.setGd(user.getInt("gd"));// gender
							vl.setFu(user.getString("fu"));// pic
							vl.setAg(user.getInt("ag"));// age

							vls.add(vl);
						}
					}
					dataModel.setVlFriends(vls);

					return dataModel;
				}
			}
			return null;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

}
