/*
 * Provides a full-screen text-entry dialog with a top bar holding cancel, a title, a name and
 * complete, built through the nested Builder. create inflates the layout and wires the bar
 * buttons, a text watcher and the cancel listener to one OnEditorDialogListener. It also schedules
 * the soft keyboard to be requested after 500 ms and sizes the window from DeviceInfor's stored
 * screen size. Every close path (cancel button, complete button, or a cancel of the dialog itself)
 * calls onDialogCancel before dismiss.
 */
package com.welmenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.listener.OnEditorDialogListener;
import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.Tool;

import java.util.TimerTask;

public class EditorDialog extends Dialog {

	public EditorDialog(Context context) {
		super(context);
	}

	public EditorDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private EditText editorText;
		private TextView topBarCancel;
		private TextView topBarCenterTitle;
		private TextView topBarCenterName;
		private TextView topBarComplete;
		private OnEditorDialogListener oedl;
		private String strTitle = "";
		private String strName = "";

		public Builder(Context context, OnEditorDialogListener oedl, String strTitle, String strName) {
			this.context = context;
			this.oedl = oedl;
			this.strTitle = strTitle;
			this.strName = strName;
		}
		/**
		 * Uses the context itself as the listener, so the context must implement
		 * OnEditorDialogListener or this cast throws ClassCastException.
		 */
		public Builder(Context context, String strTitle, String strName) {
			this.context = context;
			this.oedl = (OnEditorDialogListener) context;
			this.strTitle = strTitle;
			this.strName = strName;
		}
		public EditorDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final EditorDialog dialog = new EditorDialog(context, R.style.searchstyle);
			View view = inflater.inflate(R.layout.dialog_editor, null);
			editorText = (EditText) view.findViewById(R.id.dialog_editor_text);
			topBarCancel = (TextView) view.findViewById(R.id.dialog_editor_topbar_cancel);
			topBarComplete = (TextView) view.findViewById(R.id.dialog_editor_topbar_complete);
			topBarCenterTitle = (TextView) view.findViewById(R.id.dialog_editor_topbar_title);
			topBarCenterName = (TextView) view.findViewById(R.id.dialog_editor_topbar_name);
			// The keyboard request is handed to Tool.scheduleOnce with a 500 ms delay, so it is
			// made after create returns and the caller has had a chance to show the dialog. Flags
			// 0 ask for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
			Tool.scheduleOnce(new TimerTask() {

				@Override
				public void run() {
					InputMethodManager inputManager =
							(InputMethodManager) editorText.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(editorText, 0);
				}
			}, 500);
			topBarCenterTitle.setText(strTitle);
			topBarCenterName.setText(strName);
			topBarCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					oedl.onDialogCancel();
					dialog.dismiss();
				}
			});
			// The listener gets onTextComplete with the current text first, and then
			// onDialogCancel, the same close notice the cancel paths send.
			topBarComplete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					oedl.onTextComplete(editorText.getText().toString());
					oedl.onDialogCancel();
					dialog.dismiss();
				}
			});
			// Complete starts disabled and is enabled only while the field holds at least one
			// character; set after the listener, which makes the view clickable.
			topBarComplete.setClickable(false);
			// This watcher swaps emphasis between the two bar buttons. When there is text,
			// complete gets the blue_gray_color_style colours and becomes clickable while cancel
			// turns opaque gray (0xffb0b0b0). When the text is emptied, the reverse happens. Every
			// change, including one to empty, forwards the whole current text to onTextChange.
			editorText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int complete_color = 0xffb0b0b0;
					if (s.toString().length() > 0) {
						topBarComplete.setTextColor(context.getResources().getColorStateList(
								R.drawable.blue_gray_color_style));
						topBarComplete.setClickable(true);
						topBarCancel.setTextColor(complete_color);
					} else {
						topBarComplete.setTextColor(complete_color);
						topBarComplete.setClickable(false);
						topBarCancel.setTextColor(context.getResources().getColorStateList(
								R.drawable.blue_gray_color_style));
					}
					oedl.onTextChange(editorText.getText().toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// A cancel of the dialog reports through the same onDialogCancel callback as the
			// cancel button.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg) {
					oedl.onDialogCancel();
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			// Width and height are written into the window's attribute object in place. They come
			// from DeviceInfor's static screen fields, which must already hold the screen size
			// when create runs.
			ViewGroup.LayoutParams lay = dialog.getWindow().getAttributes();
			lay.width = (int) DeviceInfor.widthScreen;
			lay.height = (int) DeviceInfor.heightScreen;
			return dialog;
		}
	}
}
