/*
 * Click callbacks for departure detail items. Most pass a position; the image callback also passes
 * a string list, and one passes a user id.
 */
package com.welmenix.listener;

import android.view.View;

import java.util.List;

public interface DepartureDetailListener {
	void onClickDepartureDetailTogetherIcon(int position);
	void onClickDepartureDetailTogetherButton(View v);
	void onClickDepartureDetailComment(int position);
	void onClickDepartureDetailImage(List<String> list,int  position);
	void onClickDepartureCommentUserID(String uid);
}
