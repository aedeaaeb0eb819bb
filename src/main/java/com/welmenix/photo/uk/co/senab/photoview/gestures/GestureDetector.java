/*
 * Declares what a gesture detector offers: it takes touch events, reports whether a scale gesture
 * is under way, and passes gestures to one listener.
 */
package com.welmenix.photo.uk.co.senab.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean isScaling();

	public boolean onTouchEvent(MotionEvent ev);

	public void setOnGestureListener(OnGestureListener listener);

}
