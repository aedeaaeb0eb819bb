/*
 * FrameLayout header whose single container, starting at height 0, holds a water drop, a small
 * spinner and an end text, of which STATE decides what is visible. updateState switches visibility
 * for each state and, on ready, starts the drop's spring-back animator with a
 * WaterDropListViewHeaderAnimatorListener attached. setVisiableHeight resizes the container and,
 * only in stretch, reshapes the drop from where the height lies between stretchHeight and
 * readyHeight. Those two heights start at zero and are written through the static setters, while
 * initView registers a global layout listener built with this header.
 */
package com.welmenix.views.xlist;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.WaterDropListViewHeaderAnimatorListener;
import unnamed.WaterDropListViewHeaderLayoutListener;

/**
 * Header of WaterDropListView: while pulled it shows the water drop, which stretches between the
 * stretch and the ready height; past the ready height the drop springs back and the header turns
 * to refreshing (a spinner), then to end when the refresh is done.
 */
public class WaterDropListViewHeader extends FrameLayout {

	/**
	 * A pull moves through normal, stretch, ready, refreshing and end in that order.
	 */
	public enum STATE {
		normal, stretch, ready, refreshing, end
	}

	private FrameLayout container;
	private ProgressBar progressBar;
	private TextView endView;
	private WaterDropView waterDropView;
	private STATE state = STATE.normal;
	/**
	 * Both are zero until set through the static setters; while readyHeight is not above
	 * stretchHeight the drop stays round.
	 */
	private int stretchHeight;
	private int readyHeight;

	public WaterDropListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public WaterDropListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		container = new FrameLayout(context);
		// The container begins at height 0, so the header takes no space until pulled.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		waterDropView = new WaterDropView(context);
		container.addView(waterDropView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		container.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		endView = new TextView(context);
		endView.setTextColor(Color.GRAY);
		endView.setText("刷新完成");
		endView.setVisibility(View.GONE);
		container.addView(endView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// the stretch and ready heights come from the drop's size after the first layout
		getViewTreeObserver().addOnGlobalLayoutListener(new WaterDropListViewHeaderLayoutListener(this));
	}

	/** Static entries for the extracted layout listener. */
	public static View getStretchView(WaterDropListViewHeader header) {
		return header.waterDropView;
	}

	public static int getReadyHeight(WaterDropListViewHeader header) {
		return header.readyHeight;
	}

	public static void setReadyHeight(WaterDropListViewHeader header, int height) {
		header.readyHeight = height;
	}

	public static void setStretchHeight(WaterDropListViewHeader header, int height) {
		header.stretchHeight = height;
	}

	public int getStretchHeight() {
		return stretchHeight;
	}

	public int getReadyHeight() {
		return readyHeight;
	}

	public STATE getCurrentState() {
		return state;
	}

	public void updateState(STATE newState) {
		// Repeats return early, so the ready animator starts only once each time ready is entered.
		if (newState == state) {
			return;
		}
		state = newState;
		switch (newState) {
		case normal:
			waterDropView.setVisibility(View.VISIBLE);
			// Back in normal the drop is reset to its round shape.
			waterDropView.updateComleteState(0f);
			progressBar.setVisibility(View.GONE);
			endView.setVisibility(View.GONE);
			break;
		case stretch:
			waterDropView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			endView.setVisibility(View.GONE);
			break;
		case ready:
			// the drop springs back; when it is done the header refreshes
			waterDropView.setVisibility(View.VISIBLE);
			// Ready changes only the drop; the spinner and end text keep the visibility they had.
			Animator animator = waterDropView.createAnimator();
			animator.addListener(new WaterDropListViewHeaderAnimatorListener(this));
			animator.start();
			break;
		case refreshing:
			waterDropView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			endView.setVisibility(View.GONE);
			break;
		case end:
			waterDropView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			endView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setVisiableHeight(int height) {
		// Negative heights, as from an upward drag, are clamped to zero.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
		// Only in stretch does the drop follow the height; in other states it keeps its last
		// shape.
		if (state == STATE.stretch) {
			waterDropView.updateComleteState(height, stretchHeight, readyHeight);
		}
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
