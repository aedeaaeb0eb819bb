package com.welmenix.view;

import android.content.Context;

/**
 * Old-package name of the confirm dialog; the dialog and its Builder are
 * com.welmenix.dialog.YesOrNoDialog.
 */
public class YesOrNoDialog extends com.welmenix.dialog.YesOrNoDialog {

	public YesOrNoDialog(Context context) {
		super(context);
	}

	public YesOrNoDialog(Context context, int theme) {
		super(context, theme);
	}
}
