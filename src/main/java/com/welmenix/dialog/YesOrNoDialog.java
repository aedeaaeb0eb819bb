/*
 * Builds a general confirmation dialog with a title, a message and up to three buttons. The
 * Builder's chained setters record texts and listeners, and each int overload resolves a string
 * resource through the context. create() inflates the layout, shows or hides each button and
 * divider according to which texts were set, and binds one listener class per shown button. Those
 * classes get the builder and the dialog, and read the caller's listeners back through the static
 * getters.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welmenix.triphare.R;

import unnamed.NeutralButtonListener;
import unnamed.YesOrNoDismissClickListener;
import unnamed.PositiveButtonListener;
import unnamed.CancelDismissListener;
import unnamed.NegativeButtonListener;
import unnamed.ConfirmDismissListener;

/**
 * 通用 提示dialog
 */
public class YesOrNoDialog extends Dialog {
	public YesOrNoDialog(Context context) {
		super(context);
	}

	public YesOrNoDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private View contentView;

		/**
		 * Dialog.OnClickListener from the caller. When null, create() attaches a separate listener
		 * class instead of the one built around this listener.
		 */
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;
		private OnClickListener neutralListener;

		/**
		 * Constructor using a context for this builder and the
		 * <code>YesOrNoDialog</code> it creates.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The resource must be plain, unstyled text, because getText returns a CharSequence
			// that is cast to String.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(int neutralButtonText,
				OnClickListener listener) {
			this.neutralText = (String) context.getText(neutralButtonText);
			this.neutralListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralButtonText,
				OnClickListener listener) {
			this.neutralText = neutralButtonText;
			this.neutralListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public YesOrNoDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final YesOrNoDialog dialog = new YesOrNoDialog(context,
					R.style.YesOrNoStyle);
			View layout = inflater.inflate(R.layout.view_yesorno_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.title)).getPaint()
					.setFakeBoldText(true);
			// A missing or blank title, such as "  ", centres the message instead; the title view
			// still receives the text.
			if (title == null || title.trim().length() == 0) {
				((TextView) layout.findViewById(R.id.message))
						.setGravity(Gravity.CENTER);
			}

			// set the neutral button
			if (neutralText != null && positiveText != null
					&& negativeText != null) {
				((Button) layout.findViewById(R.id.neutral_btn))
						.setText(neutralText);
				// The text alone shows the button. Without a listener, YesOrNoDismissClickListener is
				// attached instead.
				if (neutralListener != null) {
					((Button) layout.findViewById(R.id.neutral_btn))
							.setOnClickListener(new NeutralButtonListener(this, dialog));
				} else {
					((Button) layout.findViewById(R.id.neutral_btn))
							.setOnClickListener(new YesOrNoDismissClickListener(this, dialog));
				}
			} else {
				// The neutral button and its single_line divider appear only when all three texts
				// are set. With just positive and negative texts, for example, both are GONE.
				layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.single_line)
						.setVisibility(View.GONE);
			}

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.confirm_btn))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.confirm_btn))
							.setOnClickListener(new PositiveButtonListener(this, dialog));
				} else {
					((Button) layout.findViewById(R.id.confirm_btn))
							.setOnClickListener(new CancelDismissListener(this, dialog));
				}
			} else {
				// Without positive text, the cancel button takes the single-button background. If
				// negative text is also missing, both buttons end up hidden.
				layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line)
						.setVisibility(View.GONE);
				layout.findViewById(R.id.cancel_btn).setBackgroundResource(
						R.drawable.yon_dialog_single_btn_select);
			}

			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.cancel_btn))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.cancel_btn))
							.setOnClickListener(new NegativeButtonListener(this, dialog));
				} else {
					((Button) layout.findViewById(R.id.cancel_btn))
							.setOnClickListener(new ConfirmDismissListener(this, dialog));
				}
			} else {
				// This mirrors the confirm case: without negative text, the confirm button takes
				// the single-button background, and either branch hides second_line.
				layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line)
						.setVisibility(View.GONE);
				layout.findViewById(R.id.confirm_btn).setBackgroundResource(
						R.drawable.yon_dialog_single_btn_select);
			}

			// Without a message, the text view keeps whatever the layout gives it.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}

			// The same inflated layout, now fully configured, becomes the dialog's content.
			dialog.setContentView(layout);

			return dialog;
		}

		/**
		 * Static accessors let the button listener classes, which receive only the builder, read
		 * the caller's listeners; each returns null when no listener was given.
		 */
		public static OnClickListener getNeutralListener(Builder builder) {
			return builder.neutralListener;
		}

		public static OnClickListener getPositiveListener(Builder builder) {
			return builder.positiveListener;
		}

		public static OnClickListener getNegativeListener(Builder builder) {
			return builder.negativeListener;
		}
	}
}
