/*
 * Receives the gestures a detector recognises: drags as deltas, flings as start point plus
 * velocity, and scales as a factor around a focus point.
 */
package com.welmenix.photo.uk.co.senab.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);

}
