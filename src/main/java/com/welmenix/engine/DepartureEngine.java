/*
 * Builds the server requests for creating, viewing, joining, inviting to and deleting a departure
 * entry, and parses their JSON replies. Request methods copy values from the caller's map into a
 * RequestParams with an "opt" header and return what HttpManagerPost.send gives back. Parsers take
 * a reply string, let the inherited ParseData decide whether it is usable, then read fields under
 * "dt". On a rejected reply or a JSON error, most parsers show a toast and return null or false.
 * The creation request also compresses local photos and attaches them as files.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.CompressImageUtils;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartureEngine extends BaseEngine
{

	/**
	 * 创建发车
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils CreateDeparture(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1031");
		// Free-text fields (sct, ect, dc, ctn, tgc) go through StringCode.toUTF8, while ps, st,
		// bps and tgid are added as plain strings. Every key read here must be present and
		// non-null.
		rp.addQueryStringParameter("sct",
				StringCode.toUTF8(params.get("sct").toString()));
		rp.addQueryStringParameter("ect", StringCode.toUTF8(params.get("ect")
				.toString()));
		rp.addQueryStringParameter("ps", params.get("ps").toString());
		rp.addQueryStringParameter("st", params.get("st").toString());
		rp.addQueryStringParameter("dc",
				StringCode.toUTF8(params.get("dc").toString()));
		rp.addQueryStringParameter("ctn",
				StringCode.toUTF8(params.get("ctn").toString()));
		rp.addQueryStringParameter("bps", params.get("bps").toString());
		rp.addQueryStringParameter("tgid", params.get("tgid").toString());
		rp.addQueryStringParameter("tgc",
				StringCode.toUTF8(params.get("tgc").toString()));
		@SuppressWarnings("unchecked")
		List<String> imgs = (List<String>) params.get("img.img");
		// The stored preference, defaulting to true, only picks the label of the timing log below.
		// compressLocalPhoto receives just the context and the path.
		boolean isCompress = SPUtil.getBoolean(context, SPUtil.PHOTO_COMPRESSION, true);
		long begin = System.currentTimeMillis();
		
		try
		{
			// If the "img.img" entry is absent, imgs.size() throws inside this try, and the method
			// returns null without sending.
			for(int i = 0; i < imgs.size(); i++)
			{
				File file = CompressImageUtils.compressLocalPhoto(context, imgs.get(i));
				if(file != null && file.exists())
				{
					// Names are 1-based and follow the list index, so a skipped photo leaves a
					// gap: if the second of three fails, the parts are "img.img1" and "img.img3".
					rp.addBodyParameter("img.img" + (i + 1), file);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while compressing aborts the whole request, so callers must handle a
			// null HttpUtils.
			return null;
		}
		
		long end = System.currentTimeMillis();
		// Logs the compression time in milliseconds, measured with System.currentTimeMillis around
		// the loop.
		ScreenOutput.logI((isCompress ? "标准模式" :"原图模式" ) + " image 压缩总耗时: " + (end - begin));

		return HttpManagerPost.send(120000, callback, rp,
				context);

	}

	/**
	 * 获取发车详情
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils GetDepartureDetail(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1012");
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("sid", params.get("sid").toString());
		return HttpManagerPost.send(12000, callback, rp,
				context);

	}
	
	/**
	 *同去操作
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils DepartureTogether(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1029");
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("sid", params.get("sid").toString());
		rp.addQueryStringParameter("op", params.get("op").toString());
		
		return HttpManagerPost.send(1055, callback, rp,
				context);

	}
	/**
	 * 同去操作返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public boolean DepartureTogetherResult(String strJSON, Context context)
	{
		try
		{
			// Unlike the delete, friends and invite parsers, a rejected reply here returns false
			// without a toast. ParseData can throw JSONException, which is caught below.
			return ParseData(strJSON);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
			return false;
		}
	}
	
	
	/**
	 * 删除发车
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils DeleteDeparture(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1033");
		rp.addQueryStringParameter("sid", params.get("sid").toString());
		
		return HttpManagerPost.send(1055, callback, rp,
				context);

	}
	
	/**
	 * 删除发车返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public boolean DeleteDepartureResult(String strJSON, Context context)
	{
		try
		{
			// A rejected reply shows the inherited CODE_ERROR_RESON message; a malformed one shows
			// the exception text. Both return false.
			if (ParseData(strJSON))
			{
				return true;
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return false;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
			return false;
		}
	}
	/**
	 * 发车同去好友
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils DepartureTogetherFriends(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1037");
		rp.addQueryStringParameter("tid", params.get("tid").toString());
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("pg", params.get("pg").toString());
		
		return HttpManagerPost.send(12000, callback, rp,
				context);

	}
	/**
	 * 同去操作
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils FriendsTogetherOpt(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1049");
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("sid", params.get("sid").toString());
		rp.addQueryStringParameter("ty", params.get("ty").toString());
		return HttpManagerPost.send(1055, callback, rp,
				context);

	}
	
	/**
	 * 同去操作返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public boolean FriendsTogetherResult(String strJSON, Context context)
	{
		try
		{
			if (ParseData(strJSON))
			{
				return true;
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return false;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
			return false;
		}
	}

	/**
	 * 发车同去好友返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public List<TripFriendInfor> DepartureTogetherFriendsResult(String strJSON,
			Context context)
	{
		try
		{
			if (ParseData(strJSON))
			{
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null)
				{
					// Built only on success. An empty "ly" array gives an empty list, while a
					// rejected or malformed reply gives null.
					List<TripFriendInfor> list = new ArrayList<TripFriendInfor>();
					JSONArray array = jsonObject.getJSONObject("dt")
							.getJSONArray("ly");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonFriends = array.getJSONObject(i);
						TripFriendInfor af = new TripFriendInfor();
						af.setFid(jsonFriends.getString("fid"));
						af.setNn(jsonFriends.getString("nn"));
						af.setGd(jsonFriends.getInt("gd"));
						af.setFu(jsonFriends.getString("fu"));
						af.setFo(jsonFriends.getInt("fo"));
						af.setAg(jsonFriends.getInt("ag"));
						af.setSg(jsonFriends.getString("sg"));

						list.add(af);
					}

					return list;
				}
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}

		return null;
	}

	/**
	 * 创建发车返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public String CreateDepartureResult(String strJSON, Context context)
	{
		try
		{
			if (ParseData(strJSON))
			{
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null)
				{
					// Returns the "sid" string from "dt". Any missing field throws JSONException
					// and the method returns null after a toast.
					return jsonObject.getJSONObject("dt").getString("sid");
				}
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;
	}

	/**
	 * 获取发车详情返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public DepartureDetailInforModel DepartureDetailResult(String strJSON,
			Context context)
	{
		try
		{
			if (ParseData(strJSON))
			{
				JSONObject jsonObject = new JSONObject(strJSON);
				if (jsonObject != null)
				{
					DepartureDetailInforModel model = new DepartureDetailInforModel();
					// Every scalar field read with getString or getInt is required. One missing or
					// mistyped field aborts the whole parse, and the method returns null.
					JSONObject json = jsonObject.getJSONObject("dt");
					model.setDc(json.getString("dc"));
					model.setTgid(json.getInt("tgid"));
					model.setTgc(json.getString("tgc"));
					model.setSid(json.getString("sid"));
					model.setWi(json.getInt("wi"));
					model.setHi(json.getInt("hi"));

					model.setSct(json.getString("sct"));
					model.setEct(json.getString("ect"));
					model.setCtn(json.getString("ctn"));
					model.setRt(json.getString("rt"));
					model.setSt(json.getString("st"));

					model.setFid(json.getString("fid"));
					model.setNn(json.getString("nn"));
					model.setFu(json.getString("fu"));

					List<ImageModel> imgs = new ArrayList<ImageModel>();
					// Unlike "pl", "cf" and "vl" below, "img" has no isNull guard, so a reply
					// without it fails the parse.
					JSONArray imgArray = json.getJSONArray("img");
					for (int i = 0; i < imgArray.length(); i++)
					{
						JSONObject jsonImages = imgArray.getJSONObject(i);
						ImageModel im = new ImageModel();
						im.setIid(jsonImages.getString("iid"));
						im.setUrl(jsonImages.getString("url"));
						imgs.add(im);
					}
					model.setImgs(imgs);
					model.setPy(json.getInt("py"));
					model.setCm(json.getInt("cm"));
					model.setVi(json.getInt("vi"));
					model.setPr(json.getInt("pr"));

					// Runs after sct and ect have been stored on the model, because the route is
					// built from the model's getters.
					String route = StringUtil.getRouteString(model.getSct(),
							model.getEct());

					model.setRoute(route);

					List<UserInforModel> pFriends = new ArrayList<UserInforModel>();
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case leaves an empty list rather than null on the model.
					if (!json.isNull("pl"))
					{
						JSONArray pFriendArray = json.getJSONArray("pl");
						for (int i = 0; i < pFriendArray.length(); i++)
						{
							JSONObject jsonComment = pFriendArray.getJSONObject(i);
							UserInforModel fim = new UserInforModel();
							fim.setFid(jsonComment.getString("fid"));
							fim.setNn(jsonComment.getString("nn"));
							fim.setGd(jsonComment.getInt("gd"));
							fim.setFu(jsonComment.getString("fu"));
							fim.setAg(jsonComment.getInt("ag"));

							pFriends.add(fim);
						}
					}

					model.setPlFriends(pFriends);

					List<CommentModel> cmComment = new ArrayList<CommentModel>();
					if (!json.isNull("cf"))
					{
						JSONArray cmArray = json.getJSONArray("cf");
						for (int i = 0; i < cmArray.length(); i++)
						{
							JSONObject jsonComment = cmArray.getJSONObject(i);
							CommentModel cm = new CommentModel();
							cm.setFid(jsonComment.getString("fid"));
							cm.setNn(jsonComment.getString("nn"));
							cm.setCt(jsonComment.getString("ct"));
							cm.setFu(jsonComment.getString("fu"));
							cm.setRt(jsonComment.getString("rt"));
							cm.setCid(jsonComment.getString("cid"));
							// A missing or null "oid" becomes an empty string, so readers of the
							// comment model never see null here.
							cm.setOid(jsonComment.isNull("oid") ? ""
									: jsonComment.getString("oid"));
							cmComment.add(cm);
						}
					}
					model.setCmComment(cmComment);

					List<UserInforModel> vFriends = new ArrayList<UserInforModel>();
					// Same guard as "pl": the model always receives a list, empty when "vl" is
					// absent or null.
					if (!json.isNull("vl"))
					{
						JSONArray vFriendArray = json.getJSONArray("vl");
						for (int i = 0; i < vFriendArray.length(); i++)
						{
							JSONObject jsonComment = vFriendArray.getJSONObject(i);
							UserInforModel fim = new UserInforModel();
							fim.setFid(jsonComment.getString("fid"));
							fim.setNn(jsonComment.getString("nn"));
							fim.setGd(jsonComment.getInt("gd"));
							fim.setFu(jsonComment.getString("fu"));
							fim.setAg(jsonComment.getInt("ag"));
							vFriends.add(fim);
						}
					}

					model.setVlFriends(vFriends);
					return model;
				}
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}

		return null;
	}
	
	
	/**
	 * 邀请同去
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils InviteTogether(RequestCallBack<T> callback,
			Map<String, Object> params, Context context)
	{

		RequestParams rp = new RequestParams();
		rp.addHeader("opt", "1077");
		rp.addQueryStringParameter("fid", params.get("fid").toString());
		rp.addQueryStringParameter("sid", params.get("sid").toString());
		// All three keys are required, and "op" is sent as given. The reply goes to
		// InviteTogetherResult, which toasts and returns false when ParseData rejects it.
		rp.addQueryStringParameter("op", params.get("op").toString());
		
		return HttpManagerPost.send(1055, callback, rp,
				context);

	}
	/**
	 * 邀请同去返回
	 * 
	 * @param strJSON
	 * @param context
	 */
	public boolean InviteTogetherResult(String strJSON, Context context)
	{
		try
		{
			if (ParseData(strJSON))
			{
				return true;
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
				return false;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
			return false;
		}
	}
	

}
