/*
 * Builds a centered floating menu dialog with one tappable row per string in items and reports
 * taps to the delegate that the Builder takes from its context. create() inflates the container,
 * adds a row per item through createItemView and centers the window; createItemView depends on the
 * inflater that create() stores first.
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

import unnamed.CenterFloatingItemClick;

public class CenterFloatingDialog extends Dialog {
	private Context context;
	public CenterFloatingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		public interface CenterFloatingDialogDelegate {
			void onCenterFloatingDialogItemClick(int position);
		}
		private CenterFloatingDialogDelegate delegate;

		private Context context;
		private String[] items;

		private CenterFloatingDialog floatingDialog;
		private LayoutInflater inflater;
		public static CenterFloatingDialogDelegate getDelegate(Builder builder) {
			return builder.delegate;
		}

		/**
		 * Constructor using a context for this builder and the
		 *  {@link CenterFloatingDialog} it creates.
		 * @param items 菜单项文字
		 */
		public Builder(Context context, String[] items) {
			this.context = context;
			this.items = items;
			// The context must implement CenterFloatingDialogDelegate, otherwise this cast throws
			// ClassCastException when the builder is constructed.
			this.delegate = (CenterFloatingDialogDelegate) this.context;
		}

		private void reset() {
			
		}

		/**
		 * Create the custom dialog
		 */
		public CenterFloatingDialog create() {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			floatingDialog = new CenterFloatingDialog(context, R.style.FloatingDialogStyle);
			
			// 获取Dialog布局
			View layout = inflater.inflate(R.layout.dialog_center_floating, null);
			
			//初始化界面数据
			LinearLayout linear_content = (LinearLayout) layout.findViewById(R.id.linear_content);
			// Rows are added in array order with 0-based positions, and only the final row is
			// flagged so its divider is hidden; an empty array gives an empty menu.
			for(int i=0; i<items.length; i++){
				linear_content.addView(createItemView(i, items[i], i==items.length-1));
			}
				
			floatingDialog.setContentView(layout);
			//设置窗口位置居中
			Window win = floatingDialog.getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.x = 0;
			lp.y = 0;
			win.setAttributes(lp); 
			// Zero x and y offsets with center gravity place the menu in the middle of the screen.
			win.setGravity(Gravity.CENTER);
			
			return floatingDialog;
		}	
		
		//创建窗体的内容
		private LinearLayout createItemView(int position, String title, boolean isLast) {
			LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.dialog_center_floating_item, null);
			TextView txtView = (TextView) itemView.findViewById(R.id.txt_floating_item_value);
			txtView.setText(title);
			((TextView) itemView.findViewById(R.id.txt_floating_item_value))
				.setOnClickListener(new CenterFloatingItemClick(Builder.this, position));
			if(isLast) {
				// INVISIBLE rather than GONE keeps the divider's space, so the last row stays the
				// same height as the others.
				itemView.findViewById(R.id.txt_floating_item_line).setVisibility(View.INVISIBLE);
			}
			return itemView;
		}
	}
}
