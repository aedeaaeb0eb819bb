/*
 * Builds a themed dialog with a title, a message, an optional text editor and up to three buttons.
 * The caller stores texts and listeners on the Builder, then create() inflates a fresh layout,
 * hides the buttons and separators that have no text, and wires each visible button to a click
 * object built from the builder and the dialog. Those click and text-watch objects keep the
 * builder and read the stored listeners and watcher back through the static getters, so the
 * builder lives as long as the dialog does. Only when a text watcher was set is the editor wired
 * and a keyboard-show task scheduled 500 ms after create().
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.triphare.R;

import com.welmenix.util.Tool;

import unnamed.EditorCancelClick;
import unnamed.EditorCloseClick;
import unnamed.EditorNegativeClick;
import unnamed.EditorNeutralClick;
import unnamed.EditorOkDismissClick;
import unnamed.EditorPositiveClick;
import unnamed.EditorShowKeyboardTask;
import unnamed.EditorTextWatcher;

/**
 * 带有EditText对话框
 */
public class EditorYesOrNoDialog extends Dialog {

	public EditorYesOrNoDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public EditorYesOrNoDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private View contentView;


		/**
		 * Only stored here; for each button, create() attaches a click object that works with the
		 * stored listener when one is set, or a separate fallback click object when it is null.
		 */
		private DialogInterface.OnClickListener positiveListener,negativeListener,neutralListener;

		/**
		 * Null means no editor wiring: create() attaches an EditorTextWatcher and schedules the
		 * keyboard task only when this is non-null.
		 */
		private TextWatcher textWatcher = null;

		/** 供监听类读取的字段 */
		public static TextWatcher getTextWatcher(Builder builder) {
			return builder.textWatcher;
		}

		public static DialogInterface.OnClickListener getNeutralListener(Builder builder) {
			return builder.neutralListener;
		}

		public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
			return builder.positiveListener;
		}

		public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
			return builder.negativeListener;
		}

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			// Resource overloads resolve the text at once through the context, so the string is
			// fixed when the setter is called, not when create() runs.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog content view
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Only stores the watcher; create() does not add it to the EditText itself but adds an
		 * EditorTextWatcher built around this builder.
		 */
		public Builder setEditText(TextWatcher textWatcher){
			this.textWatcher = textWatcher;
			return this;
		}

		/**
		 * 肯定按钮
		 */
		public Builder setPositiveButton(int positiveButtonText,OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonText);
			this.positiveListener= listener;
			return this;
		}
		
		/**
		 * 肯定按钮
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * 否定按钮
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}
		
		/**
		 * 否定按钮
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 中间按钮
		 */
		public Builder setNeutralButton(int neutralButtonText,
				OnClickListener listener){
			this.neutralText = (String) context.getText(neutralButtonText);
			this.neutralListener = listener;
			return this;
		}
		
		/**
		 * 中间按钮
		 */
		public Builder setNeutralButton(String neutralButtonText,
				OnClickListener listener){
			this.neutralText = neutralButtonText;
			this.neutralListener = listener;
			return this;
		}

		/**
		 * Each call inflates a new layout and makes a new dialog, so one builder can produce
		 * several dialogs, and all of them share this builder's listeners through their click
		 * objects.
		 */
		public EditorYesOrNoDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final EditorYesOrNoDialog dialog = new EditorYesOrNoDialog(context,
					R.style.YesOrNoStyle);
			View layout = null;

			// Inflated with a null parent, so the root view gets its size from the layout params
			// passed to addContentView below.
			layout = inflater.inflate(R.layout.view_editor_yesorno_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);

			// A null or whitespace-only title, for example "  ", centers the message text, while
			// the title view still receives that text.
			if (title == null || title.trim().length() == 0) {
				((TextView) layout.findViewById(R.id.message)).setGravity(Gravity.CENTER);
			}

			if (null != textWatcher) {
				EditText editText = (EditText) layout.findViewById(R.id.editor);
				editText.addTextChangedListener(new EditorTextWatcher(this));
				Tool.scheduleOnce(new EditorShowKeyboardTask(this, editText), 500);
			}

			// The neutral button is kept only when all three texts are set; with two or fewer,
			// both the neutral button and its single_line separator are hidden.
			if (null != neutralText && null != positiveText && null != negativeText){
				((Button) layout.findViewById(R.id.neutral_btn)).setText(neutralText);
				// A neutral button with no listener still gets a click object, EditorCancelClick,
				// rather than none.
				if (null != neutralListener){
					((Button) layout.findViewById(R.id.neutral_btn)).setOnClickListener(new EditorNeutralClick(this,dialog));
				} else {
					((Button) layout.findViewById(R.id.neutral_btn)).setOnClickListener(new EditorCancelClick(this,dialog));
				}
			}else{
				layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.single_line).setVisibility(View.GONE);
			}

			// When the positive text is missing, the confirm button and second_line are hidden and
			// the cancel button takes the single-button background so it stands alone.
			if(null != positiveText){
				((Button) layout.findViewById(R.id.confirm_btn)).setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.confirm_btn))
							.setOnClickListener(new EditorPositiveClick(this,dialog));
				} else {
					((Button) layout.findViewById(R.id.confirm_btn))
							.setOnClickListener(new EditorCloseClick(this,dialog));
				}
			} else {
				layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line).setVisibility(View.GONE);
				layout.findViewById(R.id.cancel_btn).setBackgroundResource(
						R.drawable.yon_dialog_single_btn_select);
			}

			// Mirrors the positive branch; if both texts are null, both buttons and second_line
			// are hidden and each branch's background change lands on a hidden button.
			if (null != negativeText) {
				((Button) layout.findViewById(R.id.cancel_btn)).setText(negativeText);
				if (null != negativeListener){
					((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new EditorNegativeClick(this,dialog));
				} else {
					((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new EditorOkDismissClick(this,dialog));
				}
			} else {
				layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line).setVisibility(View.GONE);
				layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.yon_dialog_single_btn_select);
			}

			// A null message leaves the message view with whatever text the layout gives it.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
