package com.welmenix.views.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop rectangle over the image: drawn with the area outside it dimmed; it can be moved and
 * its edges dragged to grow or shrink it (keeping its aspect ratio when asked).
 */
public class HighlightView {

	public static final int GROW_NONE = (1 << 0);
	public static final int GROW_LEFT_EDGE = (1 << 1);
	public static final int GROW_RIGHT_EDGE = (1 << 2);
	public static final int GROW_TOP_EDGE = (1 << 3);
	public static final int GROW_BOTTOM_EDGE = (1 << 4);
	public static final int MOVE = (1 << 5);

	enum ModifyMode {
		None, Move, Grow
	}

	View mContext;
	private ModifyMode mMode = ModifyMode.None;
	/** The crop rectangle in screen coordinates. */
	Rect mDrawRect;
	/** The image rectangle and the crop rectangle in image coordinates. */
	private RectF mImageRect;
	RectF mCropRect;
	Matrix mMatrix;
	private boolean mMaintainAspectRatio = false;
	private float mInitialAspectRatio;
	private boolean mCircle = false;
	boolean mIsFocused;
	boolean mHidden;

	private final Paint mFocusPaint = new Paint();
	private final Paint mNoFocusPaint = new Paint();
	private final Paint mOutlinePaint = new Paint();
	private final Paint mHandlePaint = new Paint();

	public HighlightView(View ctx) {
		mContext = ctx;
	}

	public boolean hasFocus() {
		return mIsFocused;
	}

	public void setFocus(boolean f) {
		mIsFocused = f;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	void draw(Canvas canvas) {
		if (mHidden) {
			return;
		}
		canvas.save();
		Path path = new Path();
		if (!hasFocus()) {
			mOutlinePaint.setColor(0xFF000000);
			canvas.drawRect(mDrawRect, mOutlinePaint);
		} else {
			Rect viewDrawingRect = new Rect();
			mContext.getDrawingRect(viewDrawingRect);
			if (mCircle) {
				float width = mDrawRect.width();
				float height = mDrawRect.height();
				path.addCircle(mDrawRect.left + (width / 2), mDrawRect.top + (height / 2), width / 2, Path.Direction.CW);
				mOutlinePaint.setColor(0xFFEF04D6);
			} else {
				path.addRect(new RectF(mDrawRect), Path.Direction.CW);
				mOutlinePaint.setColor(0xFFFF8A00);
			}
			// dim everything outside the crop rectangle
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewDrawingRect, hasFocus() ? mFocusPaint : mNoFocusPaint);
			canvas.restore();
			canvas.drawPath(path, mOutlinePaint);
			if (mMode == ModifyMode.Grow || mMode == ModifyMode.None) {
				// small handles in the middle of each edge
				int half = 8;
				int xMiddle = mDrawRect.left + ((mDrawRect.right - mDrawRect.left) / 2);
				int yMiddle = mDrawRect.top + ((mDrawRect.bottom - mDrawRect.top) / 2);
				canvas.drawRect(mDrawRect.left - half, yMiddle - half, mDrawRect.left + half, yMiddle + half, mHandlePaint);
				canvas.drawRect(mDrawRect.right - half, yMiddle - half, mDrawRect.right + half, yMiddle + half, mHandlePaint);
				canvas.drawRect(xMiddle - half, mDrawRect.top - half, xMiddle + half, mDrawRect.top + half, mHandlePaint);
				canvas.drawRect(xMiddle - half, mDrawRect.bottom - half, xMiddle + half, mDrawRect.bottom + half, mHandlePaint);
			}
			return;
		}
		canvas.restore();
	}

	public void setMode(ModifyMode mode) {
		if (mode != mMode) {
			mMode = mode;
			mContext.invalidate();
		}
	}

	/** Which edges (or MOVE, or GROW_NONE) a touch at (x, y) in screen coordinates grabs. */
	public int getHit(float x, float y) {
		Rect r = computeLayout();
		final float hysteresis = 20F;
		int retval = GROW_NONE;
		if (mCircle) {
			float distX = x - r.centerX();
			float distY = y - r.centerY();
			int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
			int radius = mDrawRect.width() / 2;
			int delta = distanceFromCenter - radius;
			if (Math.abs(delta) <= hysteresis) {
				if (Math.abs(distY) > Math.abs(distX)) {
					retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
				} else {
					retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
				}
			} else if (distanceFromCenter < radius) {
				retval = MOVE;
			}
		} else {
			boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
			boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);
			if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
				retval |= GROW_LEFT_EDGE;
			}
			if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
				retval |= GROW_RIGHT_EDGE;
			}
			if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
				retval |= GROW_TOP_EDGE;
			}
			if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
				retval |= GROW_BOTTOM_EDGE;
			}
			if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
				retval = MOVE;
			}
		}
		return retval;
	}

	/** Moves or grows the rectangle by a motion of (dx, dy) screen pixels. */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		} else if (edge == MOVE) {
			moveBy(dx * (mCropRect.width() / r.width()), dy * (mCropRect.height() / r.height()));
		} else {
			if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
				dx = 0;
			}
			if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
				dy = 0;
			}
			float xDelta = dx * (mCropRect.width() / r.width());
			float yDelta = dy * (mCropRect.height() / r.height());
			growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta, (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
		}
	}

	void moveBy(float dx, float dy) {
		Rect invalRect = new Rect(mDrawRect);
		mCropRect.offset(dx, dy);
		// keep the crop rectangle inside the image
		mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left), Math.max(0, mImageRect.top - mCropRect.top));
		mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right), Math.min(0, mImageRect.bottom - mCropRect.bottom));
		mDrawRect = computeLayout();
		invalRect.union(mDrawRect);
		invalRect.inset(-10, -10);
		mContext.invalidate();
	}

	void growBy(float dx, float dy) {
		if (mMaintainAspectRatio) {
			if (dx != 0) {
				dy = dx / mInitialAspectRatio;
			} else if (dy != 0) {
				dx = dy * mInitialAspectRatio;
			}
		}
		// grow about the centre, never beyond the image
		RectF r = new RectF(mCropRect);
		if (dx > 0F && r.width() + 2 * dx > mImageRect.width()) {
			float adjustment = (mImageRect.width() - r.width()) / 2F;
			dx = adjustment;
			if (mMaintainAspectRatio) {
				dy = dx / mInitialAspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > mImageRect.height()) {
			float adjustment = (mImageRect.height() - r.height()) / 2F;
			dy = adjustment;
			if (mMaintainAspectRatio) {
				dx = dy * mInitialAspectRatio;
			}
		}
		r.inset(-dx, -dy);
		// not smaller than 25 pixels
		float widthCap = 25F;
		if (r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2F, 0F);
		}
		float heightCap = mMaintainAspectRatio ? (widthCap / mInitialAspectRatio) : widthCap;
		if (r.height() < heightCap) {
			r.inset(0F, -(heightCap - r.height()) / 2F);
		}
		if (r.left < mImageRect.left) {
			r.offset(mImageRect.left - r.left, 0F);
		} else if (r.right > mImageRect.right) {
			r.offset(-(r.right - mImageRect.right), 0);
		}
		if (r.top < mImageRect.top) {
			r.offset(0F, mImageRect.top - r.top);
		} else if (r.bottom > mImageRect.bottom) {
			r.offset(0F, -(r.bottom - mImageRect.bottom));
		}
		mCropRect.set(r);
		mDrawRect = computeLayout();
		mContext.invalidate();
	}

	/** The crop rectangle in image coordinates. */
	public Rect getCropRect() {
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
	}

	/** Maps the crop rectangle from image to screen coordinates. */
	private Rect computeLayout() {
		RectF r = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
		mMatrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	public void invalidate() {
		mDrawRect = computeLayout();
	}

	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
		if (circle) {
			maintainAspectRatio = true;
		}
		mMatrix = new Matrix(m);
		mCropRect = cropRect;
		mImageRect = new RectF(imageRect);
		mMaintainAspectRatio = maintainAspectRatio;
		mCircle = circle;
		mInitialAspectRatio = mCropRect.width() / mCropRect.height();
		mDrawRect = computeLayout();
		mFocusPaint.setARGB(125, 50, 50, 50);
		mNoFocusPaint.setARGB(125, 50, 50, 50);
		mOutlinePaint.setStrokeWidth(3F);
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setAntiAlias(true);
		mHandlePaint.setColor(0xFFFF8A00);
		mMode = ModifyMode.None;
	}
}
