/*
 * Wraps a plain Dialog in a chainable helper that shows a bottom-anchored alert with an optional
 * title, message, input field, custom view and up to two buttons. builder() must run first: it
 * inflates the layout, hides every part and creates the dialog. Each setter then fills one part
 * and raises a matching show flag, and show() calls updateViews() to reveal the flagged parts and
 * choose button backgrounds before showing. Button clicks go through click objects that receive
 * this helper and can reach the dialog through the static getDialog.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

import unnamed.MyAlertDismissClick;
import unnamed.MyAlertNegativeClick;
import unnamed.MyAlertPositiveClick;

public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout rootLayout;
	private TextView titleView;
	private EditText resultEditText;
	private TextView messageView;
	private LinearLayout groupLayout;
	private Button positiveButton, negativeButton;

	/**
	 * Read once in the constructor; builder() uses its width so the root layout spans the full
	 * display width.
	 */
	private Display display;
	
	/**
	 * Written by the setters and read only by updateViews(); they start false and no method resets
	 * them.
	 */
	private boolean showTitle = false;
	private boolean showResult = false;
	private boolean showMsg = false;
	private boolean showView = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	/** 供监听类读取Dialog */
	public static Dialog getDialog(MyAlertDialog alertDialog) {
		return alertDialog.dialog;
	}

	public MyAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * The setters, setCancelable and show() all dereference views or the dialog created here, so
	 * this must be called before any of them.
	 */
	@SuppressWarnings("deprecation")
	public MyAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Every part starts hidden; updateViews() shows only the parts whose flags were raised.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		resultEditText = (EditText) view.findViewById(R.id.edittxt_result);
		resultEditText.setVisibility(View.GONE);
		groupLayout = (LinearLayout) view.findViewById(R.id.dialog_Group);
		groupLayout.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context,R.style.AlertDialogStyle);
		dialog.setContentView(view);
		
		Window mWindow = dialog.getWindow();
		// Bottom gravity with x and y both zero places the dialog flush against the bottom edge,
		// centered horizontally.
		mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		mParams.x = 0;
		mParams.y = 0;
		mWindow.setAttributes(mParams);
		
		// 调整dialog背景大小
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(display
				.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * Only the empty string falls back to "标题"; null goes straight to setText.
	 */
	public MyAlertDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	/**
	 * An empty string only sets the hint "内容"; any other value presets the field, which
	 * getResult() later reads back as whatever the user left in it.
	 */
	public MyAlertDialog setEditText(String editText) {
		showResult = true;
		if ("".equals(editText)) {
			resultEditText.setHint("内容");
		} else {
			resultEditText.setText(editText);
		}
		return this;
	}
	
	public String getResult() {
		return resultEditText.getText().toString();
	}

	public MyAlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			messageView.setText("内容");
		} else {
			messageView.setText(msg);
		}
		return this;
	}

	/**
	 * Null lowers the flag again; each non-null call adds another child, so repeated calls stack
	 * views in groupLayout.
	 */
	public MyAlertDialog setView(View view) {
		showView = true;
		if (view == null) {
			showView = false;
		} else {
			groupLayout.addView(view,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		// The caller's listener is not attached directly but passed to a click object together
		// with this helper.
		positiveButton.setOnClickListener(new MyAlertPositiveClick(this,listener));
		return this;
	}

	public MyAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new MyAlertNegativeClick(this,listener));
		return this;
	}
	
	/**
	 * 初始化Dialog各view显示内容
	 */
	private void updateViews() {
		// 默认标题和按钮样式
		if (!showTitle && !showMsg) {
			// With neither a title nor a message, the title view shows the default "提示" so the
			// alert still has a heading.
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		
		if (showResult) {
			resultEditText.setVisibility(View.VISIBLE);
		}
		
		if (showMsg) {
			messageView.setVisibility(View.VISIBLE);
		}

		if (showView) {
			groupLayout.setVisibility(View.VISIBLE);
		}

		// With no buttons set, a lone "确定" positive button is shown and wired to
		// MyAlertDismissClick.
		if (!showPosBtn &&  !showNegBtn) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new MyAlertDismissClick(this));
		}

		// The two button flags give four cases, each handled by exactly one branch; whenever only
		// one button shows, it gets the single-button selector.
		if (showPosBtn && showNegBtn) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_left_selector);
		}

		if (showPosBtn && !showNegBtn) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * updateViews() runs on each show(), so setters called between shows are applied, but parts
	 * already made visible stay visible because updateViews() never hides anything.
	 */
	public void show() {
		updateViews();
		dialog.show();
	}
}
