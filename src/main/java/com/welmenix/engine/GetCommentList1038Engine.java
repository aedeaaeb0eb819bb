/*
 * Requests a paged comment list with operation 1038 and maps the reply onto CommentModel objects.
 * getResult copies fid, tid, pg and ty from the caller's map into the query string and sends
 * through HttpManagerPost. parseResult then reads the dt.cf array, returning null when
 * BaseEngine.parseBaseResult rejects the reply or any required key is absent.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CommentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 1038 获取旅行相关的评论列表
 *
 */
public class GetCommentList1038Engine {

	public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params,
			Context context) {
		final RequestParams xparams = new RequestParams("http://api.app-backend.example:8082/route.html?");
		xparams.addHeader("opt", "1038");
		// Each of the four keys must be present with a non-null value, otherwise toString throws
		// before any request is sent.
		xparams.addQueryStringParameter("fid", params.get("fid").toString());
		xparams.addQueryStringParameter("tid", params.get("tid").toString());
		xparams.addQueryStringParameter("pg", params.get("pg").toString());
		xparams.addQueryStringParameter("ty", params.get("ty").toString());
		return HttpManagerPost.send(30000, callback, xparams, context);
	}

	public static List<CommentModel> parseResult(String result) {
		try {
			if (BaseEngine.parseBaseResult(result)) {
				JSONObject root = new JSONObject(result);
				if (root != null) {
					JSONArray jArrayData = root.getJSONObject("dt").getJSONArray("cf");
					List<CommentModel> dataList = new ArrayList<>();
					CommentModel dataModel;
					// Entries keep the server's order; an empty cf array gives an empty list
					// rather than null.
					for (int i = 0; i < jArrayData.length(); i++) {
						JSONObject jRouteComment = jArrayData.getJSONObject(i);
						dataModel = new CommentModel();
						dataModel.setFid(jRouteComment.getString("fid"));
						dataModel.setCid(jRouteComment.getString("cid"));
						dataModel.setNn(jRouteComment.getString("nn"));
						dataModel.setFu(jRouteComment.getString("fu"));
						dataModel.setRt(jRouteComment.getString("rt"));
						dataModel.setCt(jRouteComment.getString("ct"));
						// oid is the only optional field: absent or JSON null becomes an empty
						// string, whereas a missing fid, cid, nn, fu, rt or ct makes the whole
						// parse return null.
						dataModel.setOid(jRouteComment.isNull("oid") ? "" : jRouteComment.getString("oid"));
						dataList.add(dataModel);
					}

					return dataList;
				}
			}

			return null;
		} catch (JSONException e) {
			e.printStackTrace();

			return null;
		}
	}

}
