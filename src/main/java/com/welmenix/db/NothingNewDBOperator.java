/*
 * Caches DynamicModel records in the cache database from DBHelper and rebuilds each record's image
 * list from its stored JSON when read back. Saving replaces the whole table, lookups filter by
 * user, and deletion targets one record of one user. Each method catches DbException, prints it
 * and reports failure only through its return value.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NothingNewDBOperator {
	private Context context = null;

	public NothingNewDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 1.保存无新动态缓存
	 * 
	 * @param dynamic_list
	 */
	public boolean saveNothingNewCache(List<DynamicModel> dynamic_list) {
		boolean ret_boolean = false;
		try {
			// Clearing the whole DynamicModel table first makes the saved list replace the cache
			// for every user, not just the users in the list.
			DBHelper.getCacheDbManager().delete(DynamicModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(dynamic_list);
			// Reached only if both the delete and the save succeed; if the save throws after the
			// delete, the table is left empty and false is returned.
			ret_boolean = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return ret_boolean;
	}

	/**
	 * 2.查找无新动态缓存
	 * 
	 * @param userName
	 */
	public List<DynamicModel> findNothingNewCache(String userName) {
		List<DynamicModel> findAll = null;
		try {
			// The userName argument is matched against the userID column.
			findAll = DBHelper.getCacheDbManager().selector(DynamicModel.class).where("userID", "=", userName).findAll();
			if (findAll != null) {
				for (DynamicModel dynamicModel : findAll) {
					try {
						// imgJson must be an array of objects with iid, url and an optional tu. If
						// a record's JSON fails to parse, its img is left unset and the loop moves
						// on to the next record.
						JSONArray imgObj = new JSONArray(dynamicModel.getImgJson());
						List<ImageModel> imgList = new ArrayList<ImageModel>();
						for (int i = 0; i < imgObj.length(); i++) {
							ImageModel imgModel = new ImageModel();
							JSONObject obj = imgObj.getJSONObject(i);
							imgModel.setIid(obj.getString("iid"));
							imgModel.setUrl(obj.getString("url"));
							// isNull is true for a missing key or a JSON null, so tu falls back to
							// url. For example, {"iid":"7","url":"a.jpg"} gives tu "a.jpg".
							if (obj.isNull("tu")) {
								imgModel.setTu(obj.getString("url"));
							} else {
								imgModel.setTu(obj.getString("tu"));
							}
							imgList.add(imgModel);
						}
						dynamicModel.setImg(imgList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return findAll;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Null here means the query itself threw.
		return findAll;
	}

	/**
	 * 3.根据userID、id删除缓存
	 * 
	 * @param userID
	 * @param id
	 */
	public boolean deleteNothingNewCacheByeID(String userID, String id) {
		boolean ret_boolean = false;
		try {
			// Both id and userID must match, so the same id cached for another user is kept.
			DBHelper.getCacheDbManager().delete(DynamicModel.class,
					WhereBuilder.b("id", "=", id).and("userID", "=", userID));

			ret_boolean = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return ret_boolean;
	}
}
