/*
 * Draws two filled sine-wave bands, a lighter one behind and a more opaque one in front, and
 * animates them by shifting their phases each frame. configure() turns levels 1 to 3 into a width
 * scale, an amplitude and a per-frame phase step, and sets the view height to twice the amplitude.
 * applyPaintStyle() copies the stored colors into the paints, so it must run after the color
 * setters. The wave bounds are read once the window has focus and the view has a width. While the
 * window is not GONE, a self-reposting FrameRunnable rebuilds both paths about every 16 ms and
 * invalidates, and onDraw only paints the prepared paths.
 */
package com.welmenix.views.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welmenix.triphare.R;

public class Wave extends View {

    private int backColor;
    private int frontColor;
    private float widthScale; // width
    private int amplitude; // amplitude
    private float phaseIncrement; // phase step per frame
    private float secondPhase;
    private float waveWidth; // from getWidth()
    private int startX;
    private int endX;
    private int baseY;
    private float maxX; // max x
    /**
     * Set to 2π / waveWidth, so one full sine period spans waveWidth pixels.
     */
    private double angularFrequency;

    // Different degrees of pull different degrees of amplitude
    private final int maxAmplitude = 16;
    private final int midAmplitude = 7;
    private final int minAmplitude = 5;

    // Different degrees of pull different width
    private final float maxWidthScale = 1.5f;
    private final float midWidthScale = 0.8f;
    private final float minWidthScale = 0.5f;

    // different degrees of speed
    private final float maxSpeed = 0.13f;
    private final float midSpeed = 0.09f;
    private final float minSpeed = 0.05f;

    // curve fitting for the gap
    private final float xStep = 20;
    private final double TWO_PI = Math.PI * 2;

    // paint alpha values
    public final int backAlpha = 60;
    public final int frontAlpha = 100;

    private Path backPath;
    private Path frontPath;

    private Paint backPaint; // behind
    private Paint frontPaint; // front

    private FrameRunnable frameRunnable;

    private float phase;

    public Wave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public Wave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frontPath = new Path();
        backPath = new Path();
        frontPaint = new Paint();
        backPaint = new Paint();
        phase = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back path is drawn first so the front band covers it where they overlap.
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    // ---------------------------setter and getter----------------------------

    public void setFrontColor(int color) {
        this.frontColor = color;
    }

    public void setBackColor(int color) {
        this.backColor = color;
    }

    public Paint getFrontPaint() {
        return frontPaint;
    }

    public Paint getBackPaint() {
        return backPaint;
    }

    /**
     * Set the wave style use the three args
     * 
     * @param waveWidthLevel
     *            level of wave width ;
     * @param amplitudeLevel
     *            level of wave amplitude ;
     * @param speedLevel
     *            level of wave speed ;
     */
    public void configure(int waveWidthLevel, int amplitudeLevel, int speedLevel) {
        widthScale = widthScaleFor(waveWidthLevel);
        amplitude = amplitudeFor(amplitudeLevel);
        phaseIncrement = speedFor(speedLevel);
        // secondPhase is offset from phase by 0.4 × amplitude radians, for example 6.4 for
        // amplitude 16. Both advance by the same step, so the offset between the bands holds
        // modulo 2π.
        secondPhase = 0.40f * amplitude;
        // y spans 0 to 2 × amplitude because sin ranges over -1..1. For amplitude 7 the view is 14
        // px tall.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2 * amplitude);
        setLayoutParams(layoutParams);
    }

    /***
     * Applies color, alpha and fill style to both paints
     */
    public void applyPaintStyle() {
        frontPaint.setColor(frontColor);
        frontPaint.setAlpha(frontAlpha);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint.setColor(backColor);
        backPaint.setAlpha(backAlpha);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

    // ----------------------wave levels----------------------

    /**
     * @param level
     * @return width levels
     */
    private float widthScaleFor(int level) {
        float widthScale;
        switch (level) {
        case 1:
            widthScale = maxWidthScale;
            break;
        case 2:
            widthScale = midWidthScale;
            break;
        case 3:
            widthScale = minWidthScale;
            break;
        // Any level outside 1 to 3 gives 0. The same holds in amplitudeFor and speedFor.
        default:
            widthScale = 0;
            break;
        }
        return widthScale;
    }

    private int amplitudeFor(int level) {
        int resultAmplitude;
        switch (level) {
        case 1:
            resultAmplitude = maxAmplitude;
            break;
        case 2:
            resultAmplitude = midAmplitude;
            break;
        case 3:
            resultAmplitude = minAmplitude;
            break;
        default:
            resultAmplitude = 0;
            break;
        }
        return resultAmplitude;

    }

    private float speedFor(int level) {
        float phaseIncrement;
        switch (level) {
        case 1:
            phaseIncrement = maxSpeed;
            break;
        case 2:
            phaseIncrement = midSpeed;
            break;
        case 3:
            phaseIncrement = minSpeed;
            break;
        default:
            phaseIncrement = 0;
            break;
        }
        return phaseIncrement;
    }

    // ---------------------path----------------------

    /**
     * build path
     */
    private void buildPaths() {
        frontPath.reset();
        backPath.reset();
        // The phases are advanced before the points are computed, so each frame's curve is shifted
        // from the last.
        advancePhases();

        frontPath.moveTo(startX, baseY);
        // The curve is sampled every xStep (20) px. maxX is endX + 20, so the samples run past the
        // right edge and the last segment reaches it.
        for (float x = 0; x <= maxX; x += xStep) {
            float y = (float) (amplitude
                    * Math.sin(angularFrequency * x + phase) + amplitude);
            frontPath.lineTo(x, y);
        }
        // Dropping to baseY at each end turns the curve into an area that the FILL style closes
        // and fills.
        frontPath.lineTo(endX, baseY);
        backPath.moveTo(startX, baseY);
        for (float x = 0; x <= maxX; x += xStep) {
            float y = (float) (amplitude
                    * Math.sin(angularFrequency * x + secondPhase) + amplitude);
            backPath.lineTo(x, y);
        }
        backPath.lineTo(endX, baseY);
    }

    // when view visible start run draw
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE stops the frame loop. Any other visibility removes a pending runnable before
        // posting a new one, so only one loop runs.
        if (View.GONE == visibility) {
            removeCallbacks(frameRunnable);
        } else {
            removeCallbacks(frameRunnable); // avoid posting this runnable twice
            frameRunnable = new FrameRunnable();
            post(frameRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // be sure that the width var available
        if (hasFocus && 0 == waveWidth) initWaveBounds();
    }

    private void initWaveBounds() {
        // Until layout gives a width, this returns and leaves waveWidth at 0, so the next focus
        // gain tries again. With widthScale 0.8 and a 1000 px view, waveWidth is 800 and
        // angularFrequency is about 0.00785 rad per px.
        if (getWidth() == 0) return;
        waveWidth = widthScale * getWidth();
        startX = getLeft();
        endX = getRight();
        baseY = getBottom() + 2;
        maxX = endX + xStep;
        angularFrequency = 2 * Math.PI / waveWidth;
    }

    /**
     * Refresh phase
     */
    private void advancePhases() {
        // Subtracting (2π − step) both wraps the phase and advances it by the step. For example,
        // 6.30 with step 0.09 becomes about 0.107.
        if (secondPhase > TWO_PI) {
            secondPhase -= TWO_PI - phaseIncrement;
        } else {
            secondPhase += phaseIncrement;
        }

        if (phase > TWO_PI) {
            phase -= TWO_PI - phaseIncrement;
        } else {
            phase += phaseIncrement;
        }
    }

    class FrameRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (Wave.this) {
                long start = System.currentTimeMillis();
                buildPaths();
                invalidate();
                // The next frame is scheduled 16 ms after this one started. A 5 ms build waits 11
                // ms, and an overrun is clamped to 0. The runnable reposts itself until it is
                // removed.
                long gap = 16 - (System.currentTimeMillis() - start);
                postDelayed(this, gap < 0 ? 0 : gap);
            }
        }
    }

}
