/*
 * Five click callbacks that all take the same two arguments: an int type and an untyped object.
 */
package com.welmenix.listener;

public interface OnMainSearchClickListener {
	void onClickMoreCity(int type,Object t);
	void onClickItemMoreCity(int type,Object t);
	void onClickMoreSettingOut(int type,Object t);
	void onClickMoreStartTrip(int type,Object t);
	void onClickMoreTripFriend(int type,Object t);
	
}
