package com.welmenix.views.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation it is shown at (a multiple of 90 degrees).
 */
public class RotateBitmap {

	private Bitmap mBitmap;
	private int mRotation;

	public RotateBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mRotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) {
		mBitmap = bitmap;
		mRotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		mRotation = rotation;
	}

	public int getRotation() {
		return mRotation;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/** The matrix that turns the bitmap about its centre and moves it back to the origin. */
	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (mRotation != 0) {
			int cx = mBitmap.getWidth() / 2;
			int cy = mBitmap.getHeight() / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(mRotation);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}

	public boolean isOrientationChanged() {
		return (mRotation / 90) % 2 != 0;
	}

	public int getHeight() {
		return isOrientationChanged() ? mBitmap.getWidth() : mBitmap.getHeight();
	}

	public int getWidth() {
		return isOrientationChanged() ? mBitmap.getHeight() : mBitmap.getWidth();
	}

	public void recycle() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
