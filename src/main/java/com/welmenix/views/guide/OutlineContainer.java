/*
 * Frame layout that draws a white outline rectangle over its children, with the outline's opacity
 * held in alpha. start() records the animation start time and posts the updater runnable. The
 * public static accessors expose the start time, interpolator, runnable and alpha to code outside
 * the instance. stop() only clears the running flag.
 */
package com.welmenix.views.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import unnamed.OutlineContainerInterpolator;
import unnamed.OutlineFadeRunnable;

/**
 * Frame around a pager page that draws an outline; start() fades the outline out over 500 ms.
 */
public class OutlineContainer extends FrameLayout implements Animatable {

	private Paint outlinePaint;
	private boolean isRunning = false;
	private long startTime;
	/**
	 * Opacity from 0 to 1; dispatchDraw turns it into a paint alpha, e.g. 0.5 gives 127.
	 */
	private float alpha = 1.0f;
	/**
	 * Both are built once per instance with a reference to this container, so each start posts the
	 * same runnable object.
	 */
	private final Interpolator interpolator = new OutlineContainerInterpolator(this);
	private final Runnable updater = new OutlineFadeRunnable(this);

	public OutlineContainer(Context context) {
		super(context);
		init();
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(4);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		// The 10 px padding keeps the children inside the rectangle, which is drawn 5 px in from
		// each edge.
		int padding = 10;
		setPadding(padding, padding, padding, padding);
		setWillNotDraw(false);
	}

	/** Static entries for the extracted fade runnable. */
	public static long getStartTime(OutlineContainer container) {
		return container.startTime;
	}

	public static void setOutlineAlpha(OutlineContainer container, float alpha) {
		container.alpha = alpha;
	}

	public static Interpolator getInterpolator(OutlineContainer container) {
		return container.interpolator;
	}

	public static Runnable getFadeRunnable(OutlineContainer container) {
		return container.updater;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the outline after the children puts it on top of them.
		super.dispatchDraw(canvas);
		int offset = 5;
		// The paint alpha is set on every draw, so a new value shows at the next redraw; neither
		// alpha setter invalidates the view.
		outlinePaint.setAlpha((int) (alpha * 255));
		canvas.drawRect(offset, offset, getMeasuredWidth() - offset, getMeasuredHeight() - offset, outlinePaint);
	}

	public void setOutlineAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void start() {
		// A start while already running is ignored, so startTime is not reset midway.
		if (isRunning) {
			return;
		}
		isRunning = true;
		// Read on the animation clock and exposed through getStartTime.
		startTime = AnimationUtils.currentAnimationTimeMillis();
		post(updater);
	}

	@Override
	public void stop() {
		if (!isRunning) {
			return;
		}
		isRunning = false;
	}
}
