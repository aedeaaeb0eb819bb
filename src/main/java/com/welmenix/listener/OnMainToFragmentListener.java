/*
 * Carries calls from an activity to fragments: a typed object, a bare object, or a list position.
 */
package com.welmenix.listener;

/**
 * 与其他fragment交流接口
 */
public interface OnMainToFragmentListener {
	void activityCommunicationFragmentListener(int type, Object obj);

	void activityCommunicationSendObject(Object obj);
	
	void activityCommunicationListItemClickListener(int position);
}
