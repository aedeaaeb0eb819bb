/*
 * Shows a bitmap, possibly rotated, through an image matrix built from two parts: mBaseMatrix fits
 * the rotated bitmap inside the view, and mSuppMatrix collects zoom and pan on top of it. Every
 * visible change ends with setImageMatrix(getImageViewMatrix()), which concatenates the two. A
 * bitmap set before the view has a width is parked in mOnLayoutRunnable and applied on the next
 * onLayout. Each layout also refits the base matrix to the new size while leaving zoom and pan
 * alone. zoomTo clamps against mMaxZoom, which is recomputed each time a bitmap is set.
 */
package com.welmenix.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SetRotateBitmapRunnable;
import unnamed.ZoomRunnable;

/**
 * ImageView that shows a (rotated) bitmap fitted to the view by a base matrix, with a
 * supplementary matrix for zooming and panning on top.
 */
public abstract class ImageViewTouchBase extends ImageView {

	/** Fits the bitmap into the view. */
	protected Matrix mBaseMatrix = new Matrix();
	/** Zoom and pan on top of the base matrix. */
	protected Matrix mSuppMatrix = new Matrix();
	/**
	 * Reused scratch matrix: getImageViewMatrix returns this same object, so its contents change
	 * on the next call.
	 */
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	protected final RotateBitmap mBitmapDisplayed = new RotateBitmap(null);

	/**
	 * Set by onLayout and still -1 before the first layout; maxZoom divides by these sizes.
	 */
	int mThisWidth = -1, mThisHeight = -1;
	float mMaxZoom;

	public Handler mHandler = new Handler();
	/**
	 * Holds only one pending action, so a later deferred set replaces an earlier one.
	 */
	private Runnable mOnLayoutRunnable = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		init();
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mThisWidth = right - left;
		mThisHeight = bottom - top;
		Runnable r = mOnLayoutRunnable;
		if (r != null) {
			// Cleared before running, so a new deferral made during the run survives instead of
			// being wiped afterwards.
			mOnLayoutRunnable = null;
			r.run();
		}
		if (mBitmapDisplayed.getBitmap() != null) {
			// A size change needs a new fit; mSuppMatrix is untouched, so the zoom and pan survive
			// a relayout.
			getProperBaseMatrix(mBitmapDisplayed, mBaseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap, 0);
	}

	private void setImageBitmap(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		mBitmapDisplayed.setBitmap(bitmap);
		// The rotation is stored so that getProperBaseMatrix and maxZoom use the swapped width and
		// height for 90 and 270 degrees.
		mBitmapDisplayed.setRotation(rotation);
	}

	public void clear() {
		setImageBitmapResetBase(null, true);
	}

	/** Shows the bitmap fitted to the view; resetSupp also drops any zoom and pan. */
	public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
	}

	public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
		final int viewWidth = getWidth();
		// getWidth() is 0 before the first layout, so the base matrix cannot be fitted yet.
		if (viewWidth <= 0) {
			// not laid out yet: do it after the first layout
			mOnLayoutRunnable = new SetRotateBitmapRunnable(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, mBaseMatrix);
			setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
		} else {
			mBaseMatrix.reset();
			setImageBitmap(null);
		}
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		// zoomTo clamps against this value, so it has to follow the new bitmap.
		mMaxZoom = maxZoom();
	}

	/** Centres the image on the given axes where it is smaller than the view, else closes gaps. */
	public void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed.getBitmap() == null) {
			return;
		}
		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
		// Maps the bitmap bounds through the combined matrix to get the image's on-screen
		// rectangle.
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				// For example, with a view height of 1000 and an image 600 high whose top is at
				// 100: deltaY = 200 - 100 = 100, which moves the top to 200.
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	protected float getScale(Matrix matrix) {
		// mSuppMatrix only receives uniform postScale and postTranslate here, so its MSCALE_X is
		// its zoom factor.
		return getValue(matrix, Matrix.MSCALE_X);
	}

	public float getScale() {
		return getScale(mSuppMatrix);
	}

	/** Fits the bitmap into the view without stretching, at most 2x and 3x the image size. */
	private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		matrix.reset();
		// Each ratio is capped at 3. For example, a 1080x1920 view and a rotated 4000x3000 bitmap
		// give widthScale 0.27 and heightScale 0.64, so scale is 0.27 and the offsets are x 0 and
		// y (1920 - 810) / 2 = 555.
		float widthScale = Math.min(viewWidth / w, 3.0f);
		float heightScale = Math.min(viewHeight / h, 3.0f);
		float scale = Math.min(widthScale, heightScale);
		// The rotation comes first because w and h are already the rotated sizes.
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	/** The combined base and supplementary matrix. */
	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	protected float maxZoom() {
		if (mBitmapDisplayed.getBitmap() == null) {
			return 1F;
		}
		float fw = (float) mBitmapDisplayed.getWidth() / (float) mThisWidth;
		float fh = (float) mBitmapDisplayed.getHeight() / (float) mThisHeight;
		// For example, a 4000x3000 bitmap in a 1080x1920 view gives fw 3.70 and fh 1.56, so the
		// limit is 14.8.
		return Math.max(fw, fh) * 4;
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Only the upper bound is enforced; scales below 1 pass through unchanged.
		if (scale > mMaxZoom) {
			scale = mMaxZoom;
		}
		float oldScale = getScale();
		// The new scale is applied relative to the current zoom. Going from 2 to 3, for example,
		// posts a factor of 1.5 about the given point.
		float deltaScale = scale / oldScale;
		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** Zooms step by step over durationMs, one frame per handler post. */
	protected void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		// For example, a zoom from 1 to 3 over 300 ms gives about 0.0067 per ms, handed to
		// ZoomRunnable with the start values.
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();
		mHandler.post(new ZoomRunnable(this, durationMs, startTime, oldScale, incrementPerMs, centerX, centerY));
	}

	protected void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	protected void postTranslate(float dx, float dy) {
		// Changes mSuppMatrix only; callers must still call setImageMatrix, as center and panBy
		// do.
		mSuppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
