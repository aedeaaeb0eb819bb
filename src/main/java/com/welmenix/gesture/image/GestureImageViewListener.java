/*
 * Three callbacks reporting a touch point, a position and a scale value.
 */
package com.welmenix.gesture.image;

public interface GestureImageViewListener {
    void onTouch(float x, float y);

    void onPosition(float x, float y);

    void onScale(float scale);
}
