/*
 * The callback pair FlingAnimation calls: onMove for each step, then onComplete at the end.
 */
package com.welmenix.gesture.image;

public interface FlingAnimationListener {
    void onMove(float dx, float dy);

    void onComplete();
}
