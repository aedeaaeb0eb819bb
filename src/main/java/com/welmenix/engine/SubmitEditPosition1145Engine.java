package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 接口名：编辑职位信息 接口号：1145
 * 
 * @param psid
 *            状态
 * @param pn
 *            名称
 * @param pcn
 *            公司名称
 * @param psi
 *            行业
 * @param ctn
 *            城市名称
 * @param ps
 *            一句话概述
 * @param ad
 *            地址
 * @param ptc
 *            QQ
 * @param tp
 *            电话
 * @param em
 *            邮箱
 * @param ws
 *            微信号
 * @param bh
 *            名片
 * @param dc
 *            详细地址
 * @param img.img
 *            相册图片
 */
public class SubmitEditPosition1145Engine {

	/**
	 * 在接收数据的回调中，去解析json,根据自己的需要去决定获取对应的数据
	 * @param callback 数据接收的回调
	 * @param map  应该需要的请求参数
	 * @param context 上下文
	 * @return HttpManagerDetail请求对象，图片压缩失败时为null
	 */
	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback,
			Map<String, Object> map,Context context) {
		String URL = "http://api.travel-share.example:8082/route.html?";
		RequestParams params = new RequestParams(URL);
		params.addHeader("opt", "1145");
		params.addQueryStringParameter("psid", map.get(
				"psid").toString()); // 状态
		if (map.containsKey("pn")) {
			params.addQueryStringParameter("pn", map.get(
					"pn").toString());// 名称
		}
		if (map.containsKey("pcn")) {
			params.addQueryStringParameter("pcn", map.get(
					"pcn").toString());// 公司名称
		}
		if (map.containsKey("psi")) {
			params.addQueryStringParameter("psi", map.get(
					"psi").toString());// 行业
		}
		if (map.containsKey("ctn")) {
			params.addQueryStringParameter("ctn", map.get(
					"ctn").toString());// 城市名称
		}
		if (map.containsKey("ps")) {
			params.addQueryStringParameter("ps", map.get(
					"ps").toString());// 一句话概述
		}
		if (map.containsKey("ad")) {
			params.addQueryStringParameter("ad", map.get(
					"ad").toString());// 地址
		}
		if (map.containsKey("ptc")) {
			params.addQueryStringParameter("ptc", map.get(
					"ptc").toString());// QQ
		}
		if (map.containsKey("tp")) {
			params.addQueryStringParameter("tp", map.get(
					"tp").toString());// 电话
		}
		if (map.containsKey("em")) {
			params.addQueryStringParameter("em", map.get(
					"em").toString());// 邮箱
		}
		if (map.containsKey("ws")) {
			params.addQueryStringParameter("ws", map.get(
					"ws").toString());// 微信号
		}
		if (map.containsKey("bh")) {
			params.addQueryStringParameter("bh", map.get(
					"bh").toString());// 名片
		}
		if (map.containsKey("dc")) {
			params.addQueryStringParameter("dc", map.get(
					"dc").toString());// 详细地址
		}
		String imgUrl = map.get("img.img").toString(); // 相册图片
		if(imgUrl!=null&&!"".equals(imgUrl)){
			params.setMultipart(true);
			try {
				File compressLocalPhoto = CompressImageUtils.compressLocalPhoto(context,imgUrl);
				if(compressLocalPhoto!=null&&compressLocalPhoto.exists()){
					params.addBodyParameter("img.img1", compressLocalPhoto);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return HttpManagerPost.send(30 * 1000, callback, params,context);
	}

	/**
	 * 解析返回的数据
	 * @param result json格式的数据
	 * @return 请求是否成功
	 */
	public static boolean parseResult(String result,Context context) {
		return BaseEngine.parseBaseResult(result);
	}
	
}
