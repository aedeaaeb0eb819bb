package com.welmenix.view;

import android.content.Context;
import android.view.View;

/**
 * Old-package name of the alert dialog; the dialog is com.welmenix.dialog.MyAlertDialog. The old
 * callers keep the built dialog under this type.
 */
public class MyAlertDialog extends com.welmenix.dialog.MyAlertDialog {

	public MyAlertDialog(Context context) {
		super(context);
	}

	@Override
	public MyAlertDialog builder() {
		super.builder();
		return this;
	}

	@Override
	public MyAlertDialog setTitle(String title) {
		super.setTitle(title);
		return this;
	}

	@Override
	public MyAlertDialog setView(View view) {
		super.setView(view);
		return this;
	}
}
