/*
 * Sends an opt 1019 request from a field map plus a list of image paths and pulls the tid string
 * out of a successful reply. getResult fills nine query parameters from the map or from defaults
 * and always adds tgp. It then compresses each listed image and attaches it as a numbered
 * multipart part, falling back to the original file when compression throws. A compression failure
 * never aborts the request. parseResult returns null unless the base check passes and dt.tid can
 * be read.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.SharedPreferencesUtils;
import com.welmenix.utils.StringCodeUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class CreateNote1019Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1019");
		// Every field defaults to an empty string and om defaults to "0", so all nine parameters
		// are always sent even when the map lacks the key. Only dc, pn and ctn go through toUTF8.
		String dc = "";
		String pn = "";
		String psid = "";
		String ps_ = "";
		String fid = "";
		String tgid = "";
		String pvl = "";
		String ctn = "";
		String om = "0";
		if(maps.containsKey("dc"))
			dc = StringCodeUtils.toUTF8(maps.get("dc").toString());
		if(maps.containsKey("pn"))
			pn = StringCodeUtils.toUTF8(maps.get("pn").toString());
		if(maps.containsKey("psid"))
			psid = maps.get("psid").toString();
		if(maps.containsKey("ps"))
			ps_ = maps.get("ps").toString();
		if(maps.containsKey("fid"))
			fid = maps.get("fid").toString();
		if(maps.containsKey("tgid"))
			tgid = maps.get("tgid").toString();
		if(maps.containsKey("pvl"))
			pvl = maps.get("pvl").toString();
		if(maps.containsKey("ctn"))
			ctn = StringCodeUtils.toUTF8(maps.get("ctn").toString());
		if(maps.containsKey("om"))
			om = maps.get("om").toString();
		
		params.addQueryStringParameter("dc", dc);
		params.addQueryStringParameter("pn", pn);
		params.addQueryStringParameter("psid", psid);
		params.addQueryStringParameter("ps", ps_);
		params.addQueryStringParameter("fid", fid);
		params.addQueryStringParameter("tgid", tgid);
		params.addQueryStringParameter("pvl", pvl);
		params.addQueryStringParameter("ctn", ctn);
		params.addQueryStringParameter("om", om);
		// tgp is sent as an empty string when it is absent, in line with the defaults above.
		params.addQueryStringParameter("tgp", maps.containsKey("tgp") ? maps.get("tgp").toString() : "");
		//Custom
		if(maps.containsKey("custom"))
			params.addQueryStringParameter("tgc", StringCodeUtils.toUTF8(maps.get("tgc").toString()));
		
		// img.img must be present as a List of path strings, because a missing key gives null and
		// list.size() then throws NullPointerException.
		List<String> list = (List<String>)maps.get("img.img");
		// Multipart is enabled only when at least one path is given. With an empty list the loop
		// below does nothing and the request is sent without multipart.
		if(list.size() > 0){
			params.setMultipart(true);
		}
		
		// 是否是标准图片
		boolean photoCompression = SharedPreferencesUtils.getBoolean(context, SharedPreferencesUtils.PHOTO_COMPRESSION, true);
		// Timing starts here, so the logged duration covers compressing every image but not the
		// request itself.
		long compressImgBegin = System.currentTimeMillis();

		for(int i=0;i<list.size();i++){
			try{
				//压缩
				File file = CompressImageUtils.compressLocalPhoto(context, list.get(i));
				if(null != file && file.exists()){
					// Parts are numbered from 1 by list position, so paths [a, b, c] become
					// img.img1, img.img2 and img.img3. If compression of b returns null or a
					// missing file, img.img2 is simply absent and the numbering keeps a gap.
					params.addBodyParameter("img.img" + (i + 1), file, null);
				}
			}catch (Exception e){
				e.printStackTrace();
				// 压缩失败时上传原图
				File original = new File(list.get(i));
				if(original.exists()){
					params.addBodyParameter("img.img" + (i + 1), original, null);
				}
			}
		}
		
		// 压缩图片耗时
		ScreenOutput.logI((photoCompression ? "标准模式":"原图模式") + " image 压缩总耗时: " + (System.currentTimeMillis() - compressImgBegin));
		return HttpManagerPost.send(30*1000, modelCommon, params,context);
	}
	
	public static String parseResult(String result,Context context) {
		// Starts null, so a failed base check or a JSONException returns null rather than an empty
		// string.
		String tid = null;
		try{
			if(BaseEngine.parseBaseResult(result)){
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject != null){
					JSONObject jsonObjectDt = jsonObject.getJSONObject("dt");
					tid = jsonObjectDt.getString("tid");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tid;
	}
}
