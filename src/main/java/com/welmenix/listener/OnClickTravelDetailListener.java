package com.welmenix.listener;

public interface OnClickTravelDetailListener {
	/**
	 * 编辑
	 * 
	 * @param mapID
	 */
	void onClickTravelDetailEditor(int mapID);

	/**
	 * 评论
	 * 
	 * @param rouId
	 */
	void onClickTravelDetailComment(int rouId);

	/**
	 * 位置
	 * 
	 * @param index
	 */
	void onClickTravelDetailLocation(int index);

	/**
	 * 点赞
	 * 
	 * @param mapID
	 */
	void onClickTravelDetailPraise(int mapID);

	void onClickTravelDetailUserIcon();
}
