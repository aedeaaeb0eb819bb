/*
 * Runs one frame of a timed zoom. It computes the scale from elapsed wall-clock time, zooms the
 * view about a fixed centre, and reposts itself on the view's handler until the duration is used
 * up.
 */
package unnamed;

import com.welmenix.views.crop.ImageViewTouchBase;

public class ZoomRunnable implements Runnable
{

    public ZoomRunnable(ImageViewTouchBase view, float duration, long startTime, float startScale, float deltaScale,
            float centerX, float centerY)
    {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run()
    {
        long now = System.currentTimeMillis();
        // Elapsed time is clamped to the duration, so the last frame lands exactly on startScale +
        // deltaScale * duration.
        float elapsed = Math.min(duration, now - startTime);
        // deltaScale is applied per elapsed millisecond. For example, a start of 1, a rate of
        // 0.002 and 250 ms elapsed give a scale of 1.5.
        float scale = startScale + deltaScale * elapsed;
        view.zoomTo(scale, centerX, centerY);
        // Keep zooming until the duration has elapsed
        if (elapsed < duration)
        {
            view.mHandler.post(this);
        }
    }

    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float deltaScale;
    final float centerX;
    final float centerY;

}
