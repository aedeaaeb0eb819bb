/*
 * Stores TopUser records in the cache database and reads them back as a map keyed by user name.
 * Reads and deletes first check that the table exists. On a fresh database they therefore return
 * an empty map or do nothing instead of querying a missing table. DbException is printed and
 * swallowed in every method.
 */
package com.welmenix.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welmenix.model.TopUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class TopUserDBOperator {
	private Context context;

	public TopUserDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 保存TopUser变化
	 * 
	 * @param top_user
	 */
	public boolean saveTopUserList(TopUser top_user) {
		boolean is_Saved = false;
		try {
			// saveOrUpdate inserts the record or overwrites the stored row with the same id, so
			// repeated saves of one record update it.
			DBHelper.getCacheDbManager().saveOrUpdate(top_user);
			is_Saved = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return is_Saved;
	}

	/**
	 * 获取TopUser列表，以用户名为键
	 */
	@SuppressLint("DefaultLocale")
	public Map<String, TopUser> getTopUserList() {
		// A HashMap, so iterating the result does not keep the time order of the query.
		Map<String, TopUser> userMap = new HashMap<String, TopUser>();
		try {
			TableEntity<TopUser> tableEntity = DBHelper.getCacheDbManager().getTable(TopUser.class);
			if (tableEntity.tableIsExist()) {
				// orderBy with true sorts time in descending order. Because later puts overwrite
				// earlier ones, if two rows share a user name, the map keeps the later one in this
				// order, which is the older row.
				List<TopUser> userList = DBHelper.getCacheDbManager().selector(TopUser.class).orderBy("time", true)
						.findAll();
				for (int i = 0; i < userList.size(); i++) {
					userMap.put(userList.get(i).getUserName(), userList.get(i));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userMap;
	}

	/**
	 * 根据username删除
	 * 
	 * @param userID
	 */
	public void deleteTopUser(String userID) {
		try {
			TableEntity<TopUser> tableEntity = DBHelper.getCacheDbManager().getTable(TopUser.class);
			if (tableEntity.tableIsExist()) {
				// The "username" column is matched against the userID argument.
				DBHelper.getCacheDbManager().delete(TopUser.class,
						WhereBuilder.b().and("username", "=", userID));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
