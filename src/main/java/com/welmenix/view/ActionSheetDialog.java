package com.welmenix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Old-package name of the bottom sheet dialog; the dialog is com.welmenix.dialog.ActionSheetDialog.
 * The old callers chain the builder under this type and give the cancel listener alone.
 */
public class ActionSheetDialog extends com.welmenix.dialog.ActionSheetDialog {

	public ActionSheetDialog(Context context) {
		super(context);
	}

	@Override
	public ActionSheetDialog builder() {
		super.builder();
		return this;
	}

	@Override
	public ActionSheetDialog setCancelable(boolean cancel) {
		super.setCancelable(cancel);
		return this;
	}

	@Override
	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * The cancel button tells the listener as a tap outside the sheet does.
	 */
	public ActionSheetDialog setOnCancelListener(final DialogInterface.OnCancelListener listener) {
		super.setOnCancelListener(listener, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel(getDialog(ActionSheetDialog.this));
			}
		});
		return this;
	}
}
