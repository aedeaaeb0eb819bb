package com.welmenix.fragment;

import android.support.v4.app.Fragment;

import com.welmenix.engine.ShareEngine;

/**
 * Base of the main tab fragments with travel lists: keeps the state of the item being shared
 * (title, link, content, note id, user id, type) and the share engine, and takes the list updates
 * that UpdateTriphareBroadcast hands to a fragment.
 */
public abstract class BaseTravelListFragment extends Fragment {

	/** 分享的标题 */
	public String shareTitle = null;
	/** 分享的链接 */
	public String shareUrl = null;
	/** 分享的内容 */
	public String shareContent = null;
	/** 分享的动态id */
	public String shareTid = null;
	/** 分享的用户id */
	public String shareFid = null;
	/** 分享的类型 */
	public String shareTy = null;

	public ShareEngine shareEngine = new ShareEngine();

	/**
	 * 更新列表：updateType 更新类型，id 数据id，opt 操作值
	 */
	public abstract void updateTravelListView(int updateType, String id, int opt);
}
