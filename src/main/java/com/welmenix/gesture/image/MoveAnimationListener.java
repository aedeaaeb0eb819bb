/*
 * A single callback that takes an x and y displacement for a move.
 */
package com.welmenix.gesture.image;

public interface MoveAnimationListener {
    void onMove(float dx, float dy);
}
