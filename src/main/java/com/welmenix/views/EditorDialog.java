/*
 * Builds a full-screen comment editor dialog. Builder.create inflates the layout, wires the
 * cancel, confirm, text-change and dialog-cancel handlers (each built around the builder), and
 * schedules the soft keyboard. The host gets events through OnEditorDialogListener, which is
 * either passed in or taken from the Context itself. The builder's edit text and button fields are
 * filled only inside create, so the static accessors return null before it runs.
 */
package com.welmenix.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import com.welmenix.util.Tool;

import unnamed.EditorDialogShowKeyboardTask;
import unnamed.EditorDialogCancelClickListener;
import unnamed.EditorDialogConfirmClickListener;
import unnamed.EditorDialogTextWatcher;
import unnamed.EditorDialogCancelListener;

/**
 * 评论对话框
 */
public class EditorDialog extends Dialog {

	public EditorDialog(Context context) {
		super(context);
	}

	public EditorDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private OnEditorDialogListener listener;
		private EditText editText;
		private String title = "";
		private String hint = "";
		private TextView cancelView, completeView, titleView;

		public Builder(Context context, OnEditorDialogListener listener,
				String title, String hint) {
			super();
			this.context = context;
			this.listener = listener;
			this.title = title;
			this.hint = hint;
		}

		/**
		 * The context must itself implement OnEditorDialogListener; if it does not, the cast
		 * throws ClassCastException as soon as the builder is made.
		 */
		public Builder(Context context, String title, String hint) {
			super();
			this.context = context;
			this.listener = (OnEditorDialogListener) context;
			this.title = title;
			this.hint = hint;
		}

		/**
		 * Create the custom alertDialog
		 */
		public EditorDialog create() {
			// Each call inflates a fresh layout and overwrites the builder's view fields, so the
			// accessors always refer to the dialog from the latest create.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the alertDialog with the custom Theme
			final EditorDialog dialog = new EditorDialog(context,
					R.style.searchstyle);
			// Inflated without a parent, so the root's own layout_ attributes are not applied.
			View layout = inflater.inflate(R.layout.view_comment_dialog, null);
			editText = (EditText) layout.findViewById(R.id.dialog_editor_text);
			cancelView = (TextView) layout
					.findViewById(R.id.dialog_editor_topbar_cancel);
			completeView = (TextView) layout
					.findViewById(R.id.dialog_editor_topbar_complete);
			titleView = (TextView) layout
					.findViewById(R.id.dialog_editor_topbar_title);

			// 延迟显示输入键盘
			Tool.scheduleOnce(new EditorDialogShowKeyboardTask(this), 500);

			// 设置标题
			titleView.setText(title);

			// 取消按钮单击事件
			cancelView.setOnClickListener(new EditorDialogCancelClickListener(this, dialog));

			// 确定按钮单击事件
			completeView.setOnClickListener(new EditorDialogConfirmClickListener(this,dialog));
			// The confirm button starts unclickable, set after the listener, which makes it
			// clickable. The text watcher added below sees every edit.
			completeView.setClickable(false);

			// 监听editText的文本变化
			editText.addTextChangedListener(new EditorDialogTextWatcher(this));

			// Dialog取消时回调
			dialog.setOnCancelListener(new EditorDialogCancelListener(this, dialog));

			dialog.setContentView(layout);

			// Written after setContentView. Width and height come from the screen sizes held in
			// DeviceInforUtils, cut to int.
			ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = (int) DeviceInforUtils.widthScreen;
			layoutParams.height = (int) DeviceInforUtils.heightScreen;
			return dialog;
		}

		/**
		 * Static read access to the builder's fields for the classes built with it; these values
		 * stay null until create runs.
		 */
		public static EditText getEditText(Builder v) {
			return v.editText;
		}

		public static Context getContext(Builder v) {
			return v.context;
		}

		public static OnEditorDialogListener getListener(Builder v) {
			return v.listener;
		}

		public static TextView getCancelView(Builder v) {
			return v.cancelView;
		}

		public static TextView getCompleteView(Builder v) {
			return v.completeView;
		}

		public interface OnEditorDialogListener {

			public void onTextChange(String text);

			public void onTextClear();

			public void onDialogCancel();

			public void onTextComplete(String text);

		}
	}
}
