/*
 * Builds a dialog from an alert layout, anchored to the bottom of the screen at full display
 * width. builder() hides the title, message, input field, view group and both buttons. Each setter
 * then fills in one part and reveals it or marks it for showing. The setters record which buttons
 * were configured in two flags. show() turns those flags into visible buttons with matching
 * backgrounds, so setters called after show() do not change the button layout until show() runs
 * again.
 */
package com.welmenix.views.date;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

import unnamed.DateDialogCancelListener;
import unnamed.DateDialogConfirmListener;
import unnamed.DateDialogDismissListener;

/**
 * Bottom dialog that holds a date picker view, with a title and up to two buttons; each button
 * runs its listener and then dismisses the dialog. builder() must run before the setters.
 */
public class MyDateDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout rootLayout;
	private TextView titleView;
	private LinearLayout groupLayout;
	private Button positiveButton, negativeButton;
	/**
	 * Read only by builder(), which sizes the dialog to the display width.
	 */
	private Display display;

	/**
	 * Written by the button setters and read only in updateViews, so the buttons appear only once
	 * show() runs.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	/** For the extracted button listeners. */
	public static Dialog getDialog(MyDateDialog dateDialog) {
		return dateDialog.dialog;
	}

	public MyDateDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display is looked up in the constructor so that builder() can size the dialog to the
		// full screen width.
		display = windowManager.getDefaultDisplay();
	}

	@SuppressWarnings("deprecation")
	public MyDateDialog builder() {
		// The view is inflated with no parent, so its layout params are set explicitly further
		// down.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
		rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Everything optional starts hidden; each setter reveals only what it fills in.
		titleView.setVisibility(View.GONE);
		view.findViewById(R.id.txt_msg).setVisibility(View.GONE);
		view.findViewById(R.id.edittxt_result).setVisibility(View.GONE);
		groupLayout = (LinearLayout) view.findViewById(R.id.dialog_Group);
		groupLayout.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Bottom gravity with zero x and y offsets pins the dialog flush to the bottom edge,
		// centred horizontally.
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		window.setAttributes(params);
		// The root spans the whole display width, with its height taken from the content.
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyDateDialog setTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		// An empty title is replaced by a fixed default text; null is not equal to "" and goes to
		// setText as it is.
		titleView.setText("".equals(title) ? "标题" : title);
		return this;
	}

	/** Puts the picker view into the dialog; a view already in another parent is moved here. */
	public MyDateDialog setView(View view) {
		if (view != null) {
			// A view can have only one parent, and addView throws if the view is still attached
			// elsewhere. This is why the view is detached first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			groupLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			groupLayout.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public MyDateDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		positiveButton.setText("".equals(text) ? "确定" : text);
		// The caller's listener is wrapped rather than set directly.
		positiveButton.setOnClickListener(new DateDialogConfirmListener(this, listener));
		return this;
	}

	public MyDateDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		negativeButton.setText("".equals(text) ? "取消" : text);
		negativeButton.setOnClickListener(new DateDialogCancelListener(this, listener));
		return this;
	}

	/**
	 * Exactly one of the four flag combinations applies. For example, when only setNegativeButton
	 * was called, the negative button is shown alone with the single background and the positive
	 * button stays hidden.
	 */
	private void updateViews() {
		if (!showPosBtn && !showNegBtn) {
			// When no button was configured, a positive button with a default text is still shown,
			// carrying a DateDialogDismissListener instead of a caller's listener.
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new DateDialogDismissListener(this));
		}
		if (showPosBtn && showNegBtn) {
			// With both buttons, negative takes the left background and positive the right one.
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
		}
		if (showPosBtn && !showNegBtn) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!showPosBtn && showNegBtn) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show() {
		// updateViews must run before dialog.show() so the flags set by the setters are applied.
		updateViews();
		dialog.show();
	}
}
