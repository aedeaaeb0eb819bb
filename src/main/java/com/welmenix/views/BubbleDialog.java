/*
 * Shows a short text label in an undimmed dialog anchored to the bottom-left of the screen, used
 * as a tooltip-style bubble. The constructor only caches the default display. Builder inflates the
 * layout, sets the text, creates the dialog and positions its window. Builder must run before
 * setBubbleStyle or show, because both use the title view and dialog it creates.
 */
package com.welmenix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.DeviceInforUtils;

/**
 * 气泡对话框
 *
 */
public class BubbleDialog {

	public Context	mContext;

	private Dialog	dialog;

	private Display	display;

	private TextView bubbleTitle;

	public static final int BUBBLE_CENTER = 0;

	public static final int BUBBLE_LEFT = 1;

	public static final int BUBBLE_RIGHT = 2;

	public BubbleDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService("window");
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * An x of 0 places the bubble at a fixed fraction of the screen width from the left edge. Any
	 * other x is treated as the bubble's centre, so half the bubble width is subtracted: x 300
	 * with a 100 px bubble gives lp.x 250. The window always sits 40 dp above the bottom edge.
	 */
	public BubbleDialog Builder(int x,String title) {
		View view = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(
				R.layout.bubble_dialog, null);

		bubbleTitle = (TextView) view.findViewById(R.id.txt_bubble_title);

		bubbleTitle.setText(title);

		Rect bounds = new Rect();
		TextPaint textPaint = new TextPaint();

		textPaint.setTextSize(mContext.getResources().getDimension(
				R.dimen.dimens_sp_14));
		textPaint.getTextBounds(title, 0, title.length(), bounds);

		dialog = new Dialog(mContext, R.style.BubbleDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.0f;
		if (x == 0) {
			lp.x = (int) (DeviceInforUtils.widthScreen / 56f);
		} else {
			lp.x =(int)(x-mContext.getResources().getDimension(R.dimen.bubble_width)/2);
		}
		lp.y = DensityUtils.dip2px(mContext, 40);
		dialogWindow.setAttributes(lp);

		return this;
	}

	public void setBubbleStyle(int Style) {
		switch (Style) {
		case BUBBLE_CENTER:
			bubbleTitle
					.setBackgroundResource(R.drawable.bubble);
			break;
		case BUBBLE_LEFT:
			bubbleTitle.setBackgroundResource(R.drawable.bubble_left);
			break;

		}
	}

	public BubbleDialog show() {
		dialog.show();
		return this;
	}

}
