/*
 * Shows a four-item menu dialog anchored at the top right of the window, dismissed by a touch
 * outside it. create() inflates the layout, binds each of the four text items to its own click
 * class that receives the builder and the dialog, and then positions the window. The builder keeps
 * menuClickListener as a public field next to those click objects.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

import unnamed.MessageOptionsFirstClick;
import unnamed.MessageOptionsFourthClick;
import unnamed.MessageOptionsSecondClick;
import unnamed.MessageOptionsThirdClick;

public class MessageOptionsDialog extends Dialog {
	public MessageOptionsDialog(Context context, int theme) {
		super(context, theme);
	}

	public MessageOptionsDialog(Context context) {
		super(context);
	}

	public static class Builder {
		public static interface OnMessageOptionsClickListener{
			public void onClickMenu(int postion);
		}
		
		private Context context;
		private TextView startMessageView;
		private TextView addFriendView;
		private TextView onesweepView;
		private TextView packageView;
		
		/**
		 * Set through setOnMessageOptionsClickListener; stays null if that is never called.
		 */
		public OnMessageOptionsClickListener menuClickListener;
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * 设置监听器
		 */
		public void setOnMessageOptionsClickListener(
				OnMessageOptionsClickListener listener){
			this.menuClickListener = listener;
		}

		public MessageOptionsDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MessageOptionsDialog dialog = new MessageOptionsDialog(context,
					R.style.MessageOptionsStyle);
			View layout = inflater.inflate(R.layout.view_message_options_dialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// These builder fields are overwritten on each create(), so they always point at the
			// views of the most recently created dialog.
			startMessageView = (TextView) layout.findViewById(R.id.linear_start_message);
			addFriendView = (TextView) layout.findViewById(R.id.linear_add_friend);
			onesweepView = (TextView) layout.findViewById(R.id.linear_onesweep);
			packageView = (TextView) layout.findViewById(R.id.linear_package);
			
			startMessageView.setOnClickListener(new MessageOptionsFirstClick(this,dialog));
			addFriendView.setOnClickListener(new MessageOptionsSecondClick(this,dialog));
			onesweepView.setOnClickListener(new MessageOptionsThirdClick(this,dialog));
			packageView.setOnClickListener(new MessageOptionsFourthClick(this,dialog));
			
			
			Window mWindow = dialog.getWindow();
			// With RIGHT|TOP gravity, x is an offset from the right edge and y from the top, so
			// x=dimens_dp_6 pulls the menu in from the right and y=actionbar_height puts it just
			// below an action-bar-high strip.
			mWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
			WindowManager.LayoutParams mParams = mWindow.getAttributes();
			mParams.x = (int) context.getResources().getDimension(R.dimen.dimens_dp_6);
			mParams.y = (int) context.getResources().getDimension(R.dimen.actionbar_height);
			// The changed attributes take effect only once they are written back with
			// setAttributes.
			mWindow.setAttributes(mParams);
			//点击窗口外面消失
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}
	}
}
