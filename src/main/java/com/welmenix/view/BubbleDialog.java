/*
 * Shows a small, undimmed bubble popup near the bottom-left of the screen, centred horizontally on
 * a given x coordinate, with a message that can be set. The constructor only stores the context.
 * Builder must run before setBubbleTitle or show, because it inflates the layout, creates the
 * Dialog and finds the title view that those methods use. Each method returns the instance so
 * calls can be chained.
 */
package com.welmenix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.util.DensityUtil;

public class BubbleDialog {
	private Display display;
	private Dialog dialog;
	private TextView txtBubbleTitle;
	public Context mContext;

	public BubbleDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * With Gravity.LEFT, lp.x is an offset from the left edge. The cast binds before the division,
	 * so the bubble width is truncated to whole pixels and then halved by integer division. For
	 * example, x=300 with a width of 121.5px gives 121/2=60 and lp.x=240. With Gravity.BOTTOM,
	 * lp.y is the distance up from the bottom edge, here 40dp converted to pixels.
	 */
	public BubbleDialog Builder(int x) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.bubble_dialog, null);
		txtBubbleTitle = (TextView) view.findViewById(R.id.txt_bubble_title);

		dialog = new Dialog(mContext, R.style.BubbleDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// A dim amount of zero leaves the content behind the bubble undimmed even if the style
		// dims behind.
		lp.dimAmount = 0.0f;
		lp.x = x - (int) mContext.getResources().getDimension(R.dimen.triphare_bubble_width) / 2;
		lp.y = DensityUtil.dip2px(mContext, 40);
		dialogWindow.setAttributes(lp);

		return this;
	}

	/**
	 * 设置消息的提示语
	 */
	public BubbleDialog setBubbleTitle(String string) {
		// Throws NullPointerException if Builder has not run yet, because the title view is looked
		// up there.
		txtBubbleTitle.setText(string);
		return this;
	}

	/**
	 * 显示该提示框
	 */
	public BubbleDialog show() {
		dialog.show();
		return this;
	}
}
