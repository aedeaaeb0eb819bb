/*
 * Flow layout: onMeasure and onLayout walk the visible children with the same wrap rule, so the
 * rows found while measuring match the positions given at layout. Gone children take no space.
 */
package com.welmenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit
 * (a label cloud).
 */
public class AutomaticLayoutView extends ViewGroup {

	/**
	 * Gap in pixels between neighbours in a row and between rows.
	 */
	private static final int SPACING = 10;

	public AutomaticLayoutView(Context context) {
		super(context);
	}

	public AutomaticLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutomaticLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width never wraps.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x > 0 lets the first child of a row stay there even if it is wider than the row,
			// instead of opening an empty row. With maxWidth 100 and widths 40, 40, 40, x reaches
			// 50 then 100, and the third child starts row two.
			if (x > 0 && x + w > maxWidth) {
				// next row
				height += rowHeight + SPACING;
				x = 0;
				rowHeight = 0;
			}
			x += w + SPACING;
			// Subtracting SPACING leaves out the gap after a row's last child; widest is 90 in
			// that example.
			widest = Math.max(widest, x - SPACING);
			rowHeight = Math.max(rowHeight, h);
		}
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		// EXACTLY takes the given width, AT_MOST caps the content width at it, and UNSPECIFIED
		// uses the content width.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: Math.min(widest + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + SPACING;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
			x += w + SPACING;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
