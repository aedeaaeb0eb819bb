/*
 * Turns a fling's starting velocity into a series of shrinking moves. Each update reports one
 * step's displacement to the listener, multiplies both velocities by factor, and stops once both
 * fall to threshold or below, calling onComplete on that last step.
 */
package com.welmenix.gesture.image;

/**
 * 甩动
 *
 */
public class FlingAnimation implements Animation {

    private FlingAnimationListener listener;

    /**
     * 移动的x坐标速度
     */
    private float velocityX;
    /**
     * 移动的y坐标速度
     */
    private float velocityY;
    /**
     * 速度缩放比例, 决定甩动的快慢和距离
     */
    private float factor = 0.95f;
    /**
     * 移动速度阈值, 小于某个值时则停止移动
     */
    private float threshold = 10f;

    @Override
    public boolean update(GestureImageView view, long time) {
        // time is read as milliseconds: velocityX 1000 with time 16 gives dx 1000 * 0.016 = 16.
        float elapsed = (time / 1000f);
        float dx = velocityX * elapsed;
        float dy = velocityY * elapsed;
        velocityX *= factor;
        velocityY *= factor;

        // The stop check uses the already scaled velocities: 12 * 0.95 = 11.4 keeps running, while
        // 10.5 * 0.95 = 9.975 stops. Without a listener the velocities still decay, but no move is
        // reported.
        boolean isRunning = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;
        if (listener != null) {
            listener.onMove(dx, dy);
            if (!isRunning) {
                listener.onComplete();
            }
        }
        return isRunning;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
