/*
 * Sends an opt 1136 request built from a caller's field map, optionally with one photo, and pulls
 * the psid string out of a successful reply. getResult copies the six required fields pn, pcn,
 * ctn, ps, ad and psi into query parameters and adds ptc when present. When img.img is present, it
 * compresses that photo and attaches it as a multipart part. It returns what HttpManagerPost.send
 * returns, or null if compression throws. parseResult is given the reply text and checks it with
 * BaseEngine before reading dt.psid.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.utils.CompressImageUtils;
import com.welmenix.utils.StringCodeUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class CreateLocation1136Engine {
	public static<T> HttpManagerDetail getResult(Callback.CommonCallback<T> modelCommon
					,Map<String, Object> maps,Context context){
		RequestParams params = new RequestParams("http://api.service.example:8082/route.html?");
		params.addHeader("opt", "1136");
		// All six required keys must be in maps, because a missing one makes get return null and
		// toString throw NullPointerException, which nothing here catches.
		params.addQueryStringParameter("pn", StringCodeUtils.toUTF8(maps.get("pn").toString()));
		params.addQueryStringParameter("pcn", StringCodeUtils.toUTF8(maps.get("pcn").toString()));
		params.addQueryStringParameter("ctn", StringCodeUtils.toUTF8(maps.get("ctn").toString()));
		// ps and psi are sent as their plain toString text, without the toUTF8 pass that the text
		// fields get.
		params.addQueryStringParameter("ps", maps.get("ps").toString());
		params.addQueryStringParameter("ad", StringCodeUtils.toUTF8(maps.get("ad").toString()));
		params.addQueryStringParameter("psi", maps.get("psi").toString());
		if(maps.containsKey("ptc")){
			params.addQueryStringParameter("ptc", maps.get("ptc").toString());
		}
		
		if(maps.containsKey("img.img")){
			// Multipart is switched on before compression, so the request stays multipart even
			// when no file ends up attached.
			params.setMultipart(true);
			try{
				//压缩
				File file = CompressImageUtils.compressLocalPhoto(context, maps.get("img.img").toString());
				// When compression returns null or a file that does not exist, the image is
				// skipped but the request is still sent.
				if(null != file && file.exists()){
					params.addBodyParameter("img.img1", file);
				}
			}catch (Exception e){
				e.printStackTrace();
				// Any exception during compression ends the call with null before send runs, so
				// callers must handle a null HttpManagerDetail.
				return null;
			}
		}
		
		return HttpManagerPost.send(30*1000, modelCommon, params ,context);
	}
	
	public static String parseResult(String result) {
		// Starts empty, so a failed base check or a JSONException returns an empty string rather
		// than null.
		String psid = "";
		try{
			if(BaseEngine.parseBaseResult(result)){
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject != null){
					JSONObject jsonObjectDt = jsonObject.getJSONObject("dt");
					psid = jsonObjectDt.getString("psid");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return psid;
	}
}
