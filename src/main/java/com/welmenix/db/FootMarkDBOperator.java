/*
 * Keeps a cache of FootmarkModel rows in the shared cache database from DBHelper, with
 * replace-all, clear and read-all operations. Each operation fetches the DbManager afresh and
 * reports a DbException through a false result or an empty list.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.FootmarkModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class FootMarkDBOperator {

	private Context context = null;

	public FootMarkDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * Deletes every cached row before saving the new list, so a failure in the save step leaves
	 * the table empty and returns false.
	 */
	public boolean saveAllFootMarkCache(List<FootmarkModel> footmarkModels) {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(FootmarkModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(footmarkModels);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean deleteAllFootMarkCache() {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(FootmarkModel.class);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public List<FootmarkModel> queryAllFootMarkCache() {
		List<FootmarkModel> footmarkModels = new ArrayList<FootmarkModel>();
		try {
			footmarkModels = DBHelper.getCacheDbManager().selector(FootmarkModel.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return footmarkModels;
	}
}
