/*
 * Builds the POST requests for comments, likes and visitor lists and parses their JSON replies.
 * Each request method passes a fixed opt code to send, which puts the code in an opt header,
 * copies every map entry into the query string and hands the code as an int to HttpManagerPost,
 * which gets the URL from getUrl and adds the token header. Each result method first checks the
 * reply with ParseData. On failure it shows a toast and returns false or null, so a null list
 * means no usable data.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论、赞、访客（旧版）
 */
public class commentEngine extends BaseEngine {

	/**
	 * 按 opt 发送请求，params 中的每一项都作为请求参数
	 */
	private <T> HttpUtils send(String opt, RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		RequestParams rp = new RequestParams();
		rp.addHeader("opt", opt);
		// Values go through String.valueOf, so a null value is sent as the text "null"; a null map
		// throws NullPointerException.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			rp.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
		}
		// opt must be numeric or parseInt throws NumberFormatException; every opt code in this
		// class is numeric.
		return HttpManagerPost.send(Integer.parseInt(opt), callback, rp, context);
	}

	/**
	 * 发表评论（oid、fid、tid、cid、dc、ty）
	 */
	public <T> HttpUtils sendTravelComment(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		return send("1027", callback, params, context);
	}

	/**
	 * 删除评论（fid、cid）
	 */
	public <T> HttpUtils deleteComment(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		return send("1105", callback, params, context);
	}

	/**
	 * 评论列表（fid、tid、pg、ty）
	 */
	public <T> HttpUtils GetCommentList(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		return send("1038", callback, params, context);
	}

	/**
	 * 笔记详情的评论列表（fid、rid、pg）
	 */
	public <T> HttpUtils GetTravelDetailCommentList(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		// Sends the same opt as GetCommentList; only the parameters in the map differ.
		return send("1038", callback, params, context);
	}

	/**
	 * 赞的用户列表（fid、tid、ty、pg）
	 */
	public <T> HttpUtils GetPraiseList(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		return send("1036", callback, params, context);
	}

	/**
	 * 访客列表（fid、tid、ty、pg）
	 */
	public <T> HttpUtils GetVisitorsList(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
		return send("1116", callback, params, context);
	}

	/**
	 * 只看是否成功的返回
	 */
	public boolean booleanResult(String strJSON, Context context) {
		try {
			if (ParseData(strJSON)) {
				return true;
			}
			// A reply that parses but fails the ParseData check shows CODE_ERROR_RESON; a
			// malformed reply shows the exception text instead.
			ToastHelper.makeShort(context, CODE_ERROR_RESON);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return false;
	}

	/**
	 * 评论列表返回（dt.cf）
	 */
	public List<CommentModel> TravelCommentResult(String strJSON, Context context) {
		try {
			if (ParseData(strJSON)) {
				List<CommentModel> list = new ArrayList<CommentModel>();
				// A missing dt or cf key throws JSONException and lands in the catch below, so a
				// bad reply gives null, not a partial list.
				JSONArray array = new JSONObject(strJSON).getJSONObject("dt").getJSONArray("cf");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					CommentModel cm = new CommentModel();
					cm.setFid(json.getString("fid"));
					cm.setCid(json.getString("cid"));
					cm.setNn(json.getString("nn"));
					cm.setFu(json.getString("fu"));
					cm.setRt(json.getString("rt"));
					cm.setCt(json.getString("ct"));
					// oid is the only optional field here: JSON null or a missing key becomes an
					// empty string, while any other missing field aborts the whole parse.
					cm.setOid(json.isNull("oid") ? "" : json.getString("oid"));
					list.add(cm);
				}
				return list;
			}
			ToastHelper.makeShort(context, CODE_ERROR_RESON);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}

	/**
	 * 赞的用户列表返回（dt.pl）
	 */
	public List<TripFriendInfor> TravelPraiseResult(String strJSON, Context context) {
		return friendsResult(strJSON, "pl", context);
	}

	/**
	 * 访客列表返回（dt.vl）
	 */
	public List<TripFriendInfor> TravelVisitorsResult(String strJSON, Context context) {
		return friendsResult(strJSON, "vl", context);
	}

	private List<TripFriendInfor> friendsResult(String strJSON, String key, Context context) {
		try {
			if (ParseData(strJSON)) {
				List<TripFriendInfor> list = new ArrayList<TripFriendInfor>();
				JSONArray array = new JSONObject(strJSON).getJSONObject("dt").getJSONArray(key);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					TripFriendInfor af = new TripFriendInfor();
					af.setFid(json.getString("fid"));
					af.setNn(json.getString("nn"));
					// gd, fo and ag are read with getInt, so a non-numeric value in any entry
					// makes the whole list come back null.
					af.setGd(json.getInt("gd"));
					af.setFu(json.getString("fu"));
					af.setFo(json.getInt("fo"));
					af.setAg(json.getInt("ag"));
					af.setSg(json.getString("sg"));
					list.add(af);
				}
				return list;
			}
			ToastHelper.makeShort(context, CODE_ERROR_RESON);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}
}
