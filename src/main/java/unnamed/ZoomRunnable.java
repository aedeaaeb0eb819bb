package unnamed;

import com.welmenix.views.crop.ImageViewTouchBase;

/**
 * Animates a zoom one frame at a time, posting itself back to the view's handler until the
 * duration has passed.
 */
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
        long l = System.currentTimeMillis();
        // Elapsed time is capped at duration, so the last frame lands on startScale + deltaScale *
        // duration, e.g. 1 + 0.002 * 500 = 2.
        float f1 = Math.min(duration, l - startTime);
        float f = startScale + deltaScale * f1;
        view.zoomTo(f, centerX, centerY);
        // Keep zooming until the duration has elapsed
        if (f1 < duration)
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
