package com.welmenix.views.xlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.WaterDropViewAnimatorUpdater;

/**
 * The water drop of the pull-to-refresh header: a big circle on top and a small one below it,
 * joined by curved sides. The further the header is pulled, the further the small circle falls
 * and the thinner the drop gets.
 */
public class WaterDropView extends View {

	private static final int BACK_ANIM_DURATION = 180;
	private float maxCircleRadius;
	private float minCircleRadius;
	private float strokeWidth = 2;
	private float topX, topY, topRadius;
	private float bottomX, bottomY, bottomRadius;
	private final Paint paint = new Paint();
	private final Path path = new Path();

	public WaterDropView(Context context) {
		super(context);
		init();
	}

	public WaterDropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		maxCircleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		minCircleRadius = maxCircleRadius / 4;
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(strokeWidth);
		updateComleteState(0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// as wide as the big circle; as high as the drop can stretch
		int width = (int) (maxCircleRadius * 2 + strokeWidth * 2);
		int height = (int) Math.ceil(bottomY + bottomRadius + strokeWidth * 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				Math.max(height, MeasureSpec.getSize(heightMeasureSpec)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		makeBezierPath();
		canvas.drawPath(path, paint);
		canvas.drawCircle(topX, topY, topRadius, paint);
		canvas.drawCircle(bottomX, bottomY, bottomRadius, paint);
		super.onDraw(canvas);
	}

	private void makeBezierPath() {
		path.reset();
		path.moveTo(topX - topRadius, topY);
		path.quadTo(bottomX - bottomRadius, (topY + bottomY) / 2, bottomX - bottomRadius, bottomY);
		path.lineTo(bottomX + bottomRadius, bottomY);
		path.quadTo(bottomX + bottomRadius, (topY + bottomY) / 2, topX + topRadius, topY);
		path.close();
	}

	/**
	 * Shapes the drop for a stretch of percent (0: round drop, 1: fully stretched).
	 */
	public void updateComleteState(float percent) {
		percent = Math.max(0f, Math.min(1f, percent));
		float top_r = (float) (maxCircleRadius - 0.25 * percent * maxCircleRadius);
		float bottom_r = (minCircleRadius - maxCircleRadius) * percent + maxCircleRadius;
		float bottomCircleOffset = 2 * percent * maxCircleRadius;
		topX = maxCircleRadius + strokeWidth;
		topY = maxCircleRadius + strokeWidth;
		topRadius = top_r;
		bottomX = topX;
		bottomY = topY + bottomCircleOffset;
		bottomRadius = bottom_r;
		invalidate();
	}

	/** Shapes the drop for the header's visible height between its stretch and ready heights. */
	public void updateComleteState(int currentHeight, int stretchHeight, int readyHeight) {
		if (readyHeight <= stretchHeight) {
			updateComleteState(0f);
			return;
		}
		updateComleteState((currentHeight - stretchHeight) / (float) (readyHeight - stretchHeight));
	}

	/** An animator that lets the stretched drop spring back (Float values from 1 to 0). */
	public ValueAnimator createAnimator() {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.001f).setDuration(BACK_ANIM_DURATION);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new WaterDropViewAnimatorUpdater(this));
		return valueAnimator;
	}
}
