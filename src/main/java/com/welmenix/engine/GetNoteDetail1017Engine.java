/*
 * Requests the detail record for the item named by "fid" and "tid" and turns the JSON reply into a
 * NoteDetailInforModel. getResult builds the request with header "opt" set to "1017" and hands it,
 * with the caller's callback, to HttpManagerPost.send. parseResult is applied separately to a
 * response string. It fills the model's scalar fields from the "dt" object, then builds the image
 * list, the comment list and the two user lists from "pl" and "vl".
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.NoteDetailInforModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.ScreenOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetNoteDetail1017Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> urlParam,Context context) {

		RequestParams params = new RequestParams("http://api.travelapp.example:8082/route.html?");
		params.addHeader("opt", "1017");
		// Both "fid" and "tid" must map to non-null values in urlParam, since toString() is called
		// on each lookup and a missing key throws NullPointerException before anything is sent.
		params.addQueryStringParameter("fid", urlParam.get("fid").toString());
		params.addQueryStringParameter("tid", urlParam.get("tid").toString());
		// 发送POST请求
		return HttpManagerPost.send(30 * 1000,callback, params,context);
	}
	
	/**
	 * Returns null when BaseEngine.parseBaseResult rejects the string or when any required key is
	 * missing or of the wrong type, because each getString/getInt/getJSONObject/getJSONArray call
	 * then throws JSONException and the whole parse is abandoned; a model is only returned once
	 * fully built.
	 */
	public static NoteDetailInforModel parseResult(String mRetString,Context context) {
		try {
			if (BaseEngine.parseBaseResult(mRetString)) {
				JSONObject json = new JSONObject(mRetString);
				if (null != json) {
					NoteDetailInforModel model = new NoteDetailInforModel();
					JSONObject dtinfor= json.getJSONObject("dt");
					model.setDc(dtinfor.getString("dc"));
					model.setTgid(dtinfor.getInt("tgid"));
					model.setTgc(dtinfor.getString("tgc"));
					model.setTgic(dtinfor.getString("tgic"));
					model.setTgp(dtinfor.getInt("tgp"));
					model.setPtgic(dtinfor.getString("ptgic"));
					model.setPtgid(dtinfor.getInt("ptgid"));
					model.setPtgc(dtinfor.getString("ptgc"));
					model.setCtn(dtinfor.getString("ctn"));
					// Line breaks are stripped from "pn", and likewise from "pcn" below, so
					// "a\r\nb" is stored as "ab".
					model.setPn(dtinfor.getString("pn").replace("\n", "").replace("\r", ""));
					model.setPs(dtinfor.getString("ps"));
					model.setWi(dtinfor.getInt("wi"));
					model.setHi(dtinfor.getInt("hi"));
					model.setRt(dtinfor.getString("rt"));
					model.setTid(dtinfor.getString("tid"));
					model.setAf(dtinfor.getString("af"));
					model.setTgn(dtinfor.getInt("tgn"));
					model.setFid(dtinfor.getString("fid"));
					model.setNn(dtinfor.getString("nn"));
					model.setFu(dtinfor.getString("fu"));
					model.setPy(dtinfor.getInt("py"));
					model.setVi(dtinfor.getInt("vi"));
					model.setCm(dtinfor.getInt("cm"));
					model.setPr(dtinfor.getInt("pr"));
					model.setAlb(dtinfor.getString("alb"));
					model.setMu(dtinfor.getString("mu"));
					model.setFo(dtinfor.getInt("fo"));
					model.setPcn(dtinfor.getString("pcn").replace("\n", "").replace("\r", ""));
					model.setPsid(dtinfor.getString("psid"));
					model.setPsi(dtinfor.getString("psi"));
					model.setMi(dtinfor.getString("mi"));
					model.setCt(dtinfor.getString("ct"));
					//图集列表json格式信息
					List<ImageModel> mImageModels = new ArrayList<ImageModel>();
					// "img" is required and an absent array discards the whole model, whereas
					// "cf", "pl" and "vl" below are optional.
					JSONArray imgArray = dtinfor.getJSONArray("img");
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject infor =imgArray.getJSONObject(i);
						ImageModel imageModel = new ImageModel();
						// With exactly one image, "tu" is not read and the "url" is reused for it;
						// with two or more, each element must carry its own "tu", e.g. a
						// one-element array with url "u1" yields tu "u1".
						if (imgArray.length()==1) {
							imageModel.setIid(infor.getString("iid"));
							imageModel.setUrl(infor.getString("url"));
							imageModel.setTu(infor.getString("url"));
						}else {
							imageModel.setIid(infor.getString("iid"));
							imageModel.setUrl(infor.getString("url"));
							imageModel.setTu(infor.getString("tu"));
						}
						// The index is the zero-based array position, so the third image gets 2.
						imageModel.setIndex(i);
						mImageModels.add(imageModel);
					}
					model.setImgs(mImageModels);
					//评论列表json格式信息
					List<CommentModel> mCommentModels = new ArrayList<CommentModel>();
					JSONArray cfArray = null;
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case leaves an empty comment list rather than null.
					if (!dtinfor.isNull("cf")) {
						cfArray = dtinfor.getJSONArray("cf");
						for (int i = 0; i < cfArray.length(); i++) {
							JSONObject infor =cfArray.getJSONObject(i);
							CommentModel commentModel = new CommentModel();
							commentModel.setFid(infor.getString("fid"));
							commentModel.setCid(infor.getString("cid"));
							commentModel.setNn(infor.getString("nn"));
							commentModel.setFu(infor.getString("fu"));
							commentModel.setCt(infor.getString("ct"));
							commentModel.setRt(infor.getString("rt"));
							// A missing or null "oid" becomes an empty string; every other comment
							// key is required.
							commentModel.setOid(infor.isNull("oid")?"":infor.getString("oid"));
							mCommentModels.add(commentModel);
						}
					}
					model.setCmComment(mCommentModels);
					List<UserInforModel> plInfor = new ArrayList<UserInforModel>();
					// Entries of "pl", and of "vl" below, must each carry "fid", "nn", "gd", "fu"
					// and "ag"; an absent or null array gives an empty list.
					if (!dtinfor.isNull("pl")) {
						JSONArray plArray = dtinfor.getJSONArray("pl");
						for (int i = 0; i < plArray.length(); i++) {
							JSONObject plinfor =plArray.getJSONObject(i);
							UserInforModel userinfor = new UserInforModel();
							userinfor.setFid(plinfor.getString("fid"));
							userinfor.setNn(plinfor.getString("nn"));
							userinfor.setGd(plinfor.getInt("gd"));
							userinfor.setFu(plinfor.getString("fu"));
							userinfor.setAg(plinfor.getInt("ag"));
							plInfor.add(userinfor);
						}
					}
					model.setPlFriends(plInfor);
					List<UserInforModel> vlInfor = new ArrayList<UserInforModel>();
					if (!dtinfor.isNull("vl")) {
						JSONArray vlArray = dtinfor.getJSONArray("vl");
						for (int i = 0; i < vlArray.length(); i++) {
							JSONObject vlinfor =vlArray.getJSONObject(i);
							UserInforModel friendinfor = new UserInforModel();
							friendinfor.setFid(vlinfor.getString("fid"));
							friendinfor.setNn(vlinfor.getString("nn"));
							friendinfor.setGd(vlinfor.getInt("gd"));
							friendinfor.setFu(vlinfor.getString("fu"));
							friendinfor.setAg(vlinfor.getInt("ag"));
							vlInfor.add(friendinfor);
						}
					}
					model.setVlFriends(vlInfor);
					return model;
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught; its message goes to ScreenOutput.makeShort with the
			// supplied context before falling through to return null.
			e.printStackTrace();
			ScreenOutput.makeShort(context, e.getMessage().toString());
		}
		return null;
	}


}
