/*
 * Builds a loading dialog that cannot be cancelled, with an optional message line. create()
 * inflates the view and keeps the message TextView and the dialog, and it must run before
 * setProgressMessage, which otherwise changes nothing and returns null. dismissProgressDialog
 * closes the dialog only while it is showing.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import unnamed.ProgressDialogKeyListener;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context,theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;

		private CustomProgressDialog progressDialog;

		private TextView messageView;

		/**
		 * Constructor using a context for this builder and the ProgressDialog
		 * it creates
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomProgressDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			progressDialog = new CustomProgressDialog(context, R.style.CustomerProgressStyle);
			View layout = View.inflate(context,R.layout.view_loading_dialog, null);
			messageView = ((TextView) layout.findViewById(R.id.txt_loading_message));
				
			// The back key and outside taps do not cancel the dialog; key events still reach
			// ProgressDialogKeyListener, which is given this builder.
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setContentView(layout);
			progressDialog.setOnKeyListener(new ProgressDialogKeyListener(Builder.this));
			WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
			lp.width = (int)DeviceInforUtils.widthScreen;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			return progressDialog;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public CustomProgressDialog setProgressMessage(String message) {
			if (messageView != null) {
				messageView.setText(message);
				// The message view is shown whenever a message is set, and returning the dialog
				// lets the caller chain further calls on it.
				messageView.setVisibility(View.VISIBLE);
			}
			return progressDialog;
		}

		public void dismissProgressDialog() {
			// The null and isShowing checks make this call do nothing before create() or once the
			// dialog has closed.
			if(progressDialog!= null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

}
