/*
 * Builds a popup menu with copy, transpond and delete entries, placed relative to a touch point
 * inside an IMChatActivity. The constructor casts the given Activity to IMChatActivity, so any
 * other activity fails with ClassCastException. Builder inflates the layout, chooses which entries
 * and dividers are visible from the type argument, and positions an undimmed Dialog. show relies
 * on that Dialog, so Builder must come first.
 */
package com.welmenix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;
import com.welmenix.util.DensityUtil;

public class BubbleMenu {
	private Display display;
	private Dialog dialog;
	public IMChatActivity activity;
	private TextView txtDelete;
	private TextView txtCopy;
	private TextView txtTranspond;
	private LinearLayout linearPromotLable;
	private View viewLine1;
	private View viewLine2;

	public BubbleMenu(Activity context) {
		this.activity = (IMChatActivity) context;
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Type 0 shows all three entries and both divider lines. Types 1 and 4 keep only delete and
	 * hide both dividers, so no stray line is left around a single entry. Any other type leaves
	 * the visibilities as the layout declares them.
	 */
	public BubbleMenu Builder(int x, int y, int position, int type, int direct) {
		View view = LayoutInflater.from(activity).inflate((R.layout.bubble_menu), null);
		linearPromotLable = (LinearLayout) view.findViewById(R.id.linear_promot_lable);
		txtCopy = (TextView) view.findViewById(R.id.txt_copy);
		txtTranspond = (TextView) view.findViewById(R.id.txt_transpond);
		txtDelete = (TextView) view.findViewById(R.id.txt_delete);
		viewLine2 = view.findViewById(R.id.view_line_2);
		viewLine1 = view.findViewById(R.id.view_line_1);
		switch (type) {
			case 0:
				txtCopy.setVisibility(View.VISIBLE);
				txtTranspond.setVisibility(View.VISIBLE);
				txtDelete.setVisibility(View.VISIBLE);
				viewLine2.setVisibility(View.VISIBLE);
				viewLine1.setVisibility(View.VISIBLE);
				break;
			case 1:
				txtCopy.setVisibility(View.GONE);
				txtTranspond.setVisibility(View.GONE);
				txtDelete.setVisibility(View.VISIBLE);
				viewLine2.setVisibility(View.GONE);
				viewLine1.setVisibility(View.GONE);
				break;
			case 4:
				txtCopy.setVisibility(View.GONE);
				txtTranspond.setVisibility(View.GONE);
				txtDelete.setVisibility(View.VISIBLE);
				viewLine2.setVisibility(View.GONE);
				viewLine1.setVisibility(View.GONE);
				break;

			default:
				break;
		}

		txtCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		txtTranspond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		txtDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		dialog = new Dialog(activity, R.style.BubbleDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		// With Gravity.LEFT | Gravity.TOP, lp.x and lp.y are offsets from the top-left corner. The
		// menu's left edge is moved 262dp left of the touch x, and its top sits 8dp below the
		// touch y. For example, if 262dp is 524px and 8dp is 16px, a touch at (600, 300) gives
		// lp.x=76 and lp.y=316.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.dimAmount = 0.0f;
		lp.x = x - DensityUtil.dip2px(activity, 262);
		lp.y = y + DensityUtil.dip2px(activity, 8);
		dialogWindow.setAttributes(lp);

		return this;
	}

	/**
	 * 显示该提示框
	 */
	public BubbleMenu show() {
		// Throws NullPointerException unless Builder has already created the dialog.
		dialog.show();
		return this;
	}
}
