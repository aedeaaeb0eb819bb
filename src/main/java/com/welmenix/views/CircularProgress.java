package com.welmenix.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import unnamed.CircularProgressGlobalAngleProperty;
import unnamed.CircularProgressSweepAngleProperty;

/**
 * Indeterminate circular progress: an arc that turns and grows and shrinks while the view is shown.
 */
public class CircularProgress extends View {

	private static final int ANGLE_ANIMATOR_DURATION = 2000;
	private static final int SWEEP_ANIMATOR_DURATION = 600;
	private static final int MIN_SWEEP_ANGLE = 30;

	private final RectF fBounds = new RectF();
	private ObjectAnimator objectAnimatorSweep;
	private ObjectAnimator objectAnimatorAngle;
	private boolean modeAppearing;
	private Paint paint;
	private float currentGlobalAngleOffset;
	private float currentGlobalAngle;
	private float currentSweepAngle;
	private float borderWidth;
	private boolean running;

	public CircularProgress(Context context) {
		this(context, null);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(Color.WHITE);
		setupAnimations();
	}

	public void setBorderColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	private void start() {
		if (running) {
			return;
		}
		running = true;
		objectAnimatorAngle.start();
		objectAnimatorSweep.start();
		invalidate();
	}

	private void stop() {
		if (!running) {
			return;
		}
		running = false;
		objectAnimatorAngle.cancel();
		objectAnimatorSweep.cancel();
		invalidate();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE && isAttachedToWindow()) {
			start();
		} else {
			stop();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() == VISIBLE) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fBounds.left = borderWidth / 2f + .5f;
		fBounds.right = w - borderWidth / 2f - .5f;
		fBounds.top = borderWidth / 2f + .5f;
		fBounds.bottom = h - borderWidth / 2f - .5f;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		float startAngle = currentGlobalAngle - currentGlobalAngleOffset;
		float sweepAngle = currentSweepAngle;
		if (!modeAppearing) {
			startAngle = startAngle + sweepAngle;
			sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
		} else {
			sweepAngle += MIN_SWEEP_ANGLE;
		}
		canvas.drawArc(fBounds, startAngle, sweepAngle, false, paint);
	}

	private void toggleAppearingMode() {
		modeAppearing = !modeAppearing;
		if (modeAppearing) {
			currentGlobalAngleOffset = (currentGlobalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360;
		}
	}

	public void setCurrentGlobalAngle(Float currentGlobalAngle) {
		this.currentGlobalAngle = currentGlobalAngle;
		invalidate();
	}

	public Float getCurrentGlobalAngle() {
		return currentGlobalAngle;
	}

	public void setCurrentSweepAngle(Float currentSweepAngle) {
		this.currentSweepAngle = currentSweepAngle;
		invalidate();
	}

	public Float getCurrentSweepAngle() {
		return currentSweepAngle;
	}

	@SuppressWarnings("unchecked")
	private void setupAnimations() {
		objectAnimatorAngle = ObjectAnimator.ofFloat(this,
				new CircularProgressGlobalAngleProperty(this, Float.class, "angle"), 360f);
		objectAnimatorAngle.setInterpolator(new LinearInterpolator());
		objectAnimatorAngle.setDuration(ANGLE_ANIMATOR_DURATION);
		objectAnimatorAngle.setRepeatMode(ValueAnimator.RESTART);
		objectAnimatorAngle.setRepeatCount(ValueAnimator.INFINITE);

		objectAnimatorSweep = ObjectAnimator.ofFloat(this,
				new CircularProgressSweepAngleProperty(this, Float.class, "arc"), 360f - MIN_SWEEP_ANGLE * 2);
		objectAnimatorSweep.setInterpolator(new DecelerateInterpolator());
		objectAnimatorSweep.setDuration(SWEEP_ANIMATOR_DURATION);
		objectAnimatorSweep.setRepeatMode(ValueAnimator.RESTART);
		objectAnimatorSweep.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimatorSweep.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				toggleAppearingMode();
			}
		});
	}
}
