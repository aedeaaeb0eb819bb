/*
 * A vertical wheel that draws the adapter's items around currentItem, shifted by scrollingOffset
 * pixels, with the centre item in a darker paint. Touches go to a GestureDetector whose listener
 * drives the wheel through the static accessors. The animationHandler steps the Scroller through
 * MESSAGE_SCROLL and MESSAGE_JUSTIFY messages. doScroll adds pixels to the offset and moves
 * currentItem each time a whole item height is passed, notifying the changing listeners. justify
 * then animates the remainder to the nearest item, and finishScrolling zeroes the offset. Cyclic
 * wheels wrap indexes and non-cyclic ones clamp at the ends.
 */
package com.welmenix.views.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import unnamed.WheelScrollHandler;
import unnamed.WheelViewGestureListener;

/**
 * Vertical wheel that shows the items of a WheelAdapter and picks the one in its centre. Dragging
 * and flinging scroll it; on release it settles on the nearest item.
 */
public class WheelView extends View {

	/** Scrolling duration */
	private static final int SCROLLING_DURATION = 400;
	/** Minimum delta for scrolling */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Messages of the animation handler: scroll (then justify) and justify (then finish) */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	/** Text size, set by WheelMain from the screen height */
	public int TEXT_SIZE = 24;

	/**
	 * While this is null, onDraw, onTouchEvent and justify return early.
	 */
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private String label;

	private Paint itemsPaint;
	private Paint valuePaint;
	private Paint linePaint;

	/**
	 * Set by startScrolling and cleared by finishScrolling; doScroll uses it to pick how it clamps
	 * at the ends.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Pixel shift of the drawn items from their resting place; a positive value moves the items
	 * down, toward earlier items.
	 */
	private int scrollingOffset;
	public boolean isCyclic = false;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Last y read from the scroller; justify resets it to 0 because its startScroll begins at y 0.
	 */
	private int lastScrollY;

	/**
	 * Listeners are called in the order they were added.
	 */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private Handler animationHandler = new WheelScrollHandler(this);

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		// The decelerating interpolator shapes the settle animation started by justify.
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	/** Static entries to private state, for the extracted gesture listener and handler. */
	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	public static void doScroll(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	public static int getItemHeightOf(WheelView wheel) {
		return wheel.getItemHeight();
	}

	public static int getLastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	public static void clearMessages(WheelView wheel) {
		wheel.clearMessages();
	}

	public static WheelAdapter getAdapterOf(WheelView wheel) {
		return wheel.adapter;
	}

	public static Handler getAnimationHandler(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static int getCurrentItemOf(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static void justify(WheelView wheel) {
		wheel.justify();
	}

	public static void setNextMessage(WheelView wheel, int message) {
		wheel.setNextMessage(message);
	}

	public static void startScrolling(WheelView wheel) {
		wheel.startScrolling();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The index is clamped directly, so no listener is notified. For example, index 30 on a
		// 1..31 day wheel becomes 27 when switched to 1..28.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		}
		// A new adapter can change the longest item, and with it the measured width.
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// An out-of-range index is ignored on a non-cyclic wheel and wrapped on a cyclic one. With
		// 12 items, -1 becomes 11 and 13 becomes 1.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		// Listeners run synchronously and only on a real change.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemHeight() {
		// Every layout, drawing and scrolling step uses this height, so changing TEXT_SIZE
		// rescales the whole wheel.
		return TEXT_SIZE * 2;
	}

	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		// For example, with 12 items on a cyclic wheel, index -2 maps to 10.
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		while (index < 0) {
			index += count;
		}
		return adapter.getItem(index % count);
	}

	private void initPaints() {
		// The paints are created once, but their text size is refreshed on every call because
		// TEXT_SIZE is public and can change later.
		if (itemsPaint == null) {
			itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			itemsPaint.setTextAlign(Paint.Align.CENTER);
			itemsPaint.setColor(Color.GRAY);
		}
		if (valuePaint == null) {
			valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			valuePaint.setTextAlign(Paint.Align.CENTER);
			valuePaint.setColor(Color.BLACK);
		}
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setColor(Color.LTGRAY);
			linePaint.setStrokeWidth(2);
		}
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		initPaints();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		if (widthMode != MeasureSpec.EXACTLY) {
			int maxLength = adapter != null ? adapter.getMaximumLength() : 2;
			String text = label != null ? label : "";
			// The width fits the longest item (at least two digits), plus the label, plus
			// TEXT_SIZE pixels of padding.
			width = (int) (valuePaint.measureText("0") * Math.max(maxLength, 2) + valuePaint.measureText(text))
					+ TEXT_SIZE;
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			// With the default TEXT_SIZE of 24 and 5 visible items, this gives 5 * 48 = 240
			// pixels.
			height = getItemHeight() * visibleItems;
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		initPaints();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// ascent is negative, so this offset centres the text vertically on its slot.
		float baseline = -(valuePaint.ascent() + valuePaint.descent()) / 2f;
		// One extra item is drawn on each side so items sliding in during a scroll are visible; 5
		// visible items draw indexes -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				// Only the centre item carries the label.
				text = text + label;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baseline;
			canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemsPaint);
		}
		// The two lines mark the top and bottom of the centre item's slot.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A release the detector does not consume settles the wheel; returning true keeps the rest
		// of the gesture coming here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/** Scrolls the wheel by delta pixels, moving the current item as whole items pass. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// For example, with an item height of 48, an offset of 30 plus a delta of 30 gives 60, so
		// count is 1, pos is currentItem - 1 and the offset left is 12.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			// fix position by rotating
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (isScrollingPerformed) {
			// During a drag, count is cut at the ends so the extra offset stays. At item 0 with an
			// offset of 60, count becomes 0 and the wheel shows a 60-pixel overscroll.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			// fix position
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}
		// The offset is saved before setCurrentItem, whose listeners run synchronously, and is
		// used below to derive the new offset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			// No item change means setCurrentItem would not redraw, so the new offset is drawn
			// here.
			invalidate();
		}
		// update offset
		scrollingOffset = offset - count * itemHeight;
		if (getHeight() > 0 && scrollingOffset > getHeight()) {
			// For example, with a view height of 240, an offset of 500 becomes 260.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private void setNextMessage(int message) {
		// Clearing first leaves at most one animation message pending.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** Scrolls to the nearest whole item. */
	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// Past half an item, the wheel snaps to the neighbouring item instead. For example, with
		// an item height of 48, an offset of 30 becomes 30 - 49 = -19 and is the distance handed
		// to startScroll, while an offset of 10 stays 10.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// A remainder of 1 pixel or less is not animated, and the scroll is finished at once.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
		}
	}

	/** Ends a scroll: the item in the centre stays the current one. */
	public void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
		}
		// Zeroing the offset leaves currentItem drawn exactly in the centre slot.
		scrollingOffset = 0;
		invalidate();
	}
}
