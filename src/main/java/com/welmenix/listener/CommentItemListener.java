/*
 * Click callbacks for a praise list and for a user name, passing that user's id.
 */
package com.welmenix.listener;

public interface CommentItemListener {
	void onClickPraiseList();
	void onClickUserName(String userId);
}
