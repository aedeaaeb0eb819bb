/*
 * Callbacks for each zoom step, with its scale and an x, y point, and for completion.
 */
package com.welmenix.gesture.image;

public interface ZoomAnimationListener {
    void onZoom(float scale, float x, float y);

    void onComplete();
}
