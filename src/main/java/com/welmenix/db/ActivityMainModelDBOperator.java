package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.ActivityMainModel;

import java.util.List;

import org.xutils.ex.DbException;

public class ActivityMainModelDBOperator {
	private Context context = null;

	public ActivityMainModelDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 1.保存被邀请活动缓存
	 * 
	 * @param activity_list
	 */
	public boolean saveAllActivityMainModelCache(List<ActivityMainModel> activity_list) {
		boolean ret_boolean = false;
		try {
			// The whole cache is replaced, so an empty list leaves it empty.
			DBHelper.getCacheDbManager().delete(ActivityMainModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(activity_list);
			ret_boolean = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return ret_boolean;
	}
}
