/*
 * Builds two server requests for phone-book friends and turns their JSON replies into model lists.
 * Each request method copies values from the caller's map into a RequestParams with an "opt"
 * header, hands it to HttpManagerPost.send and returns the HttpUtils it gets back. Each result
 * method first asks the inherited ParseData whether the reply is usable, then walks the "ly" array
 * inside "dt". The first parser also looks up each phone number in the local AddressBookDBOperator
 * to attach a stored contact name.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.db.operater.AddressBookDBOperator;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.AddressBookUserInfor;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.StringCode;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookEngine extends BaseEngine
{
	/**
	 * 电话号码注册
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils getAddressBookPhoneRegister(
			RequestCallBack<T> callback,
			Map<String, Object> params,
			Context context)
	{
		RequestParams rp = new RequestParams();

		rp.addHeader("opt", "1079");
		// The "tp" key must be present with a non-null value, or toString throws a
		// NullPointerException before anything is sent.
		rp.addQueryStringParameter("tp", params.get("tp").toString());
		
		return HttpManagerPost.send(
				1079,
				callback,
				rp,
				context);
	}
	
	/**
	 * 电话号码注册返回参数
	 * 
	 * @param strStrJSON
	 * @param context
	 * @return
	 */
	public List<AddressBookUserInfor> getAddressBookPhoneRegisterResult(
			String strStrJSON,
			Context context)
	{
		// Filled and returned only on the success path: when ParseData rejects the reply, or a
		// JSON field is missing or of the wrong type, the method returns null instead.
		List<AddressBookUserInfor> listAddressBookUserInfor = new ArrayList<AddressBookUserInfor>();
		try
		{
			if (ParseData(strStrJSON))
			{
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null)
				{
					// One database operator is created per call and reused for every entry's
					// lookup.
					AddressBookDBOperator addressBookDBOperator = new AddressBookDBOperator(context);
					JSONArray lyJsonArray = jsonObject.getJSONObject("dt")
							.getJSONArray("ly");
					for (int i = 0; i < lyJsonArray.length(); i++)
					{
						JSONObject myJson = lyJsonArray.getJSONObject(i);
						AddressBookUserInfor addressBookUserInfor = new AddressBookUserInfor();
						addressBookUserInfor.setFid(myJson.getString("fid"));
						addressBookUserInfor.setFo(myJson.getInt("fo"));
						addressBookUserInfor.setNn(myJson.getString("nn"));
						addressBookUserInfor.setFu(myJson.getString("fu"));
						addressBookUserInfor.setTp(myJson.getString("tp"));
						// The lookup uses the same "tp" value the entry carries. When
						// StringUtil.empty reports the name as empty, the model's contact name is
						// left unset.
						String contactName=addressBookDBOperator.queryAddressBookInforByPhoneNumber(
								myJson.getString("tp")).getContactName();
						if (!StringUtil.empty(contactName))
						{
							addressBookUserInfor.setContactName(contactName);
						}
						// Each entry is stamped with the parse time from TimeUtil, not with a time
						// taken from the reply.
						addressBookUserInfor.setCreateTime(TimeUtil.getCurrentTime());
						listAddressBookUserInfor.add(addressBookUserInfor);
					}
					return listAddressBookUserInfor;
				}
			}
			else
			{
				ToastHelper.makeShort(context, CODE_ERROR_RESON);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			ToastHelper.makeShort(context, e.toString());
		}
		return null;

	}
	
	/**
	 * 添加搜索的好友并关注
	 * 
	 * @param callback
	 * @param params
	 * @return
	 */
	public <T> HttpUtils getAddSearchFriend(
			RequestCallBack<T> callback,
			Map<String, Object> params,
			Context context)
	{
		RequestParams rp = new RequestParams();

		rp.addHeader("opt", "1098");
		// Unlike "tp" in the other request, "iw" goes through StringCode.toUTF8 before it is
		// added.
		rp.addQueryStringParameter("iw", StringCode.toUTF8(params.get("iw").toString())
				.toString());
		
		return HttpManagerPost.send(
				1098,
				callback,
				rp,
				context);
	}
	
	/**
	 * 添加搜索的好友并关注返回参数
	 * 
	 * @param strStrJSON
	 * @param context
	 * @return
	 */
	public List<TripFriendInfor> getAddSearchFriendResult(
			String strStrJSON,
			Context context)
	{
		// This parser never returns null and never shows a toast. A rejected reply gives an empty
		// list. A bad entry ends the loop but keeps the earlier entries: if the third item lacks
		// "gd", the list holds the first two.
		List<TripFriendInfor> listTripFriendInfor = new ArrayList<TripFriendInfor>();
		try
		{
			if (ParseData(strStrJSON))
			{
				JSONObject jsonObject = new JSONObject(strStrJSON);
				if (jsonObject != null)
				{
					JSONArray lyJsonArray = jsonObject.getJSONObject("dt")
							.getJSONArray("ly");
					for (int i = 0; i < lyJsonArray.length(); i++)
					{
						JSONObject myJson = lyJsonArray.getJSONObject(i);
						TripFriendInfor tripFriendInfor = new TripFriendInfor();
						tripFriendInfor.setFu(myJson.getString("fu"));
						tripFriendInfor.setFid(myJson.getString("fid"));
						tripFriendInfor.setNn(myJson.getString("nn"));
						tripFriendInfor.setGd(myJson.getInt("gd"));
						tripFriendInfor.setAg(myJson.getInt("ag"));
						tripFriendInfor.setSg(myJson.getString("sg"));
						tripFriendInfor.setFo(myJson.getInt("fo"));
						listTripFriendInfor.add(tripFriendInfor);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return listTripFriendInfor;
	}
		
}
