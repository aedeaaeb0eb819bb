/*
 * TextView that reports a touch as consumed only when it lands on a ClickableSpan, so touches
 * elsewhere pass on to parent views. It works together with LocalLinkMovementMethod. onTouchEvent
 * clears touchConsumed, the superclass passes the event to the movement method, and the method
 * sets the flag when it hits a span.
 */
package com.welmenix.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
	// 解决点击了textview内的span也能响应textview上的事件的问题
	boolean consumeTouch = true;
	boolean touchConsumed;

	public TextViewFixTouchConsume(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	@Override
	public boolean hasFocusable() {
		// Reporting no focusable content keeps parents that check for focusable children, such as
		// list rows, from giving up their own click handling.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchConsumed = false;
		boolean ret = super.onTouchEvent(event);

		// With consumeTouch set, the superclass result is ignored; a movement method other than
		// LocalLinkMovementMethod never sets the flag, so with one no touch is consumed.
		if (consumeTouch) {
			return touchConsumed;
		}
		return ret;
	}

	static public class LocalLinkMovementMethod extends LinkMovementMethod {
		// 解决点击了可点击情况下（如超链接，点击整个控件没反应）不能响应
		// 当点击可点击得内容（超链接和span）事件被被捕获
		// 当点击不可点击的内容事件给textview处理
		static LocalLinkMovementMethod instance;

		/**
		 * Created on first use and shared by every widget that uses it.
		 */
		public static LocalLinkMovementMethod getInstance() {
			if (instance == null)
				instance = new LocalLinkMovementMethod();

			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			int action = event.getAction();// 获取事件

			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();// 获取点击的x坐标
				int y = (int) event.getY();// 获取点击的y坐标

				// Converts view coordinates to layout coordinates by removing padding and adding
				// scroll, then maps them to a line and a character offset.
				x -= widget.getTotalPaddingLeft();// 计算偏移量
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();// 计算实际位置
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer.getSpans(off, off,
						ClickableSpan.class);
				// 判断当前点击位置是否是可点击位置 列表不为空则为可点击
				if (link.length != 0) {
					// The click fires on ACTION_UP; ACTION_DOWN only highlights the span by
					// selecting its range.
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);// 除非是可点击的span才会去点击
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(link[0]),
								buffer.getSpanEnd(link[0]));
					}
					if (widget instanceof TextViewFixTouchConsume) {
						((TextViewFixTouchConsume) widget).touchConsumed = true;
					}
					return true;
				} else {
					// 完全不处于能点击的地方的处理
					Selection.removeSelection(buffer);
					// Outside any span, Touch still handles scrolling, but returning false lets
					// the event go on to the parent.
					Touch.onTouchEvent(widget, buffer, event);
					return false;
				}
			}
			// Other actions such as ACTION_MOVE go straight to Touch for scrolling.
			return Touch.onTouchEvent(widget, buffer, event);
		}
	}
}
