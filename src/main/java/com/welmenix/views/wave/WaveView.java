/*
 * Vertical layout with a Wave view above a solid view of the same color, which takes the remaining
 * height through weight 1. The water level comes from giving the wave a top margin equal to the
 * empty share of the height, so the solid part grows as progress rises. The margin depends on the
 * current height, so it is recomputed on setProgress, on size change and when the window gains
 * focus. Progress survives state saving through SavedState.
 */
package com.welmenix.views.wave;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.WaveViewSavedStateCreator;

/**
 * Progress shown as a water level: a moving Wave on top of a solid fill; setProgress(0..100) sets
 * how high the water stands.
 */
public class WaveView extends LinearLayout {

	protected static final int LARGE = 1;
	protected static final int MIDDLE = 2;
	protected static final int LITTLE = 3;
	private static final int DEFAULT_PROGRESS = 80;
	private static final int DEFAULT_COLOR = Color.rgb(0x33, 0x99, 0xff);

	private int progress;
	private Wave wave;
	private View solid;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		wave = new Wave(context, null);
		wave.setFrontColor(DEFAULT_COLOR);
		wave.setBackColor(DEFAULT_COLOR);
		wave.configure(LARGE, MIDDLE, MIDDLE);
		wave.applyPaintStyle();
		solid = new View(context);
		solid.setBackgroundColor(DEFAULT_COLOR);
		addView(wave);
		// Height 0 with weight 1 lets the solid view fill whatever height is left below the wave.
		addView(solid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setProgress(DEFAULT_PROGRESS);
	}

	public void setProgress(int progress) {
		// Only the upper bound is capped; the value is kept and then turned into a margin.
		this.progress = progress > 100 ? 100 : progress;
		computeWaveToTop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			computeWaveToTop();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted, so the margin change runs after the size change has been handled rather than
		// inside it.
		post(new Runnable() {
			@Override
			public void run() {
				computeWaveToTop();
			}
		});
	}

	/** Puts the wave at the water level: the top margin is the empty share of the height. */
	private void computeWaveToTop() {
		// With height 400 and progress 80, the margin is 400 × 0.2 = 80 px, leaving water in the
		// lower 320 px. A height of 0 before layout gives 0.
		int waveToTop = (int) (getHeight() * (1f - progress / 100f));
		ViewGroup.LayoutParams params = wave.getLayoutParams();
		// Other parameter types are converted to LinearLayout parameters so a top margin can be
		// set. With no parameters, nothing changes.
		if (params instanceof LayoutParams) {
			((LayoutParams) params).topMargin = waveToTop;
			wave.setLayoutParams(params);
		} else if (params != null) {
			LayoutParams lp = new LayoutParams(params);
			lp.topMargin = waveToTop;
			wave.setLayoutParams(lp);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.progress = progress;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// States not produced by this class go to the superclass unchanged.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setProgress(ss.progress);
	}

	public static class SavedState extends BaseSavedState {
		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			progress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written after the superclass state, so the reading constructor reads progress after
			// super(in).
			out.writeInt(progress);
		}

		/**
		 * Parcelable hook used to rebuild SavedState from a parcel.
		 */
		public static final Parcelable.Creator CREATOR = new WaveViewSavedStateCreator();
	}
}
