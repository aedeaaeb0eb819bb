/*
 * Wraps one BroadcastReceiver that turns update intents into refresh calls on a travel list
 * screen. registBroad creates the receiver on first use and registers it on context for the given
 * action, and unregistBroad removes it. When an intent arrives, a fragment given to the
 * constructor takes precedence over the context activity.
 */
package com.welmenix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welmenix.fragment.BaseTravelListFragment;
import com.welmenix.triphare.BaseTravelListActivity;

/**
 * 监听列表数据更新广播（删除、评论、赞等），通知所在的页面或Fragment刷新对应的条目
 */
public class UpdateTriphareBroadcast {

	public Context context;
	public BaseTravelListFragment fragment;
	private UpdateReceiver receiver;

	public UpdateTriphareBroadcast(Context context) {
		this.context = context;
	}

	public UpdateTriphareBroadcast(Context context, BaseTravelListFragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	/**
	 * 注册广播
	 */
	public void registBroad(String action) {
		if (receiver == null) {
			receiver = new UpdateReceiver();
		}
		IntentFilter intentFilter = new IntentFilter(action);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 注销广播
	 */
	public void unregistBroad() {
		try {
			// Unregistering before registBroad, or unregistering twice, throws inside the
			// framework. The exception is printed and ignored.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新广播接收者：update_type 更新类型，update_id 数据id，update_opt 操作值，update_obj 更新后的数据
	 */
	class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// A missing int extra reads as 0, and missing string or serializable extras read as
			// null.
			int type = intent.getIntExtra("update_type", 0);
			String id = intent.getStringExtra("update_id");
			int opt = intent.getIntExtra("update_opt", 0);
			Object obj = intent.getSerializableExtra("update_obj");
			// Only the activity path passes obj. The fragment call drops it, and a context that is
			// neither does nothing with the broadcast.
			if (fragment != null) {
				fragment.updateTravelListView(type, id, opt);
			} else if (context instanceof BaseTravelListActivity) {
				((BaseTravelListActivity) context).updateTriphareListView(type, id, opt, obj);
			}
		}
	}
}
