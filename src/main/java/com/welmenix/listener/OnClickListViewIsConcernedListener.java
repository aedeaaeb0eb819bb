/*
 * Two click callbacks for list rows, each passing the row position, a type and the clicked View.
 */
package com.welmenix.listener;

import android.view.View;

public interface OnClickListViewIsConcernedListener {
	void onIsConcernedClickListener(int position,int type,View view);
	void onClickTogetherFriendsListener(int position,int type,View view);
}
