/*
 * Builds a small popup menu with one or two text rows, placed below or above a given screen point
 * with an arrow aimed at it. Callers set the texts, the point and the click listener on the
 * Builder. create() then inflates the layout, wires clicks only for rows that have text, and picks
 * the arrow and vertical offset from which half of the screen holds the point. Window position and
 * size are applied in a single setAttributes call at the end of create().
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import unnamed.DynamicMenuFirstClick;
import unnamed.DynamicMenuSecondClick;

public class DynamicMenuDialog extends Dialog {

	public DynamicMenuDialog(Context context) {
		super(context);
	}
	
	public DynamicMenuDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder{
		private Context context;
		private String text1, text2;
		public OnDynamicMenuClickListener menuTextClickListener;
		/**
		 * Screen coordinates of the point the menu is anchored to; both default to 0.
		 */
		private int dialogX = 0, dialogY = 0;
		
		public Builder(Context context){
			this.context = context;
		}
		
		public Builder setMenuText(String text1, String text2){
			this.text1 = text1;
			this.text2 = text2;
			return this;
		}
		
		public Builder setDialogPoint(int dialogX, int dialogY){
			this.dialogX = dialogX;
			this.dialogY = dialogY;
			return this;
		}
		
		/**
		 * getText returns a CharSequence, so the cast needs plain string resources; a styled
		 * resource yields a value that is not a String, and the cast throws ClassCastException.
		 */
		public Builder setTitle(int one, int two){
			this.text1 = (String) context.getText(one);
			this.text2 = (String) context.getText(two);
			return this;
		}
		
		public Builder setMenuTextClickListener(OnDynamicMenuClickListener menuTextClickListener){
			this.menuTextClickListener = menuTextClickListener;
			return this;
		}
		
		@SuppressWarnings({ "deprecation"})
		public DynamicMenuDialog create(){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DynamicMenuDialog dialog = new DynamicMenuDialog(context, R.style.DynamicMenuStyle);
			View layout = inflater.inflate(R.layout.view_dynamic_menu_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// With top gravity, lp.y is an offset from the top of the screen, which the branches
			// below derive from dialogY.
			dialogWindow.setGravity(Gravity.TOP);
			if(text1 != null){
				((TextView)layout.findViewById(R.id.menu_text1)).setText(text1);
				layout.findViewById(R.id.menu_layout1).setOnClickListener(new DynamicMenuFirstClick(Builder.this, dialog));
			}
			if(text2 != null){
				((TextView)layout.findViewById(R.id.menu_text2)).setText(text2);
				layout.findViewById(R.id.menu_layout2).setOnClickListener(new DynamicMenuSecondClick(Builder.this, dialog));
			}
			
			// A point in the upper half, e.g. dialogY 800 on a 1920 px screen (under 960), puts
			// the menu below it with the top arrow; otherwise the menu sits above the point with
			// the bottom arrow.
			if (dialogY < DeviceInforUtils.heightScreen / 2.0F) {
				layout.findViewById(R.id.menu_top_icon).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.menu_bottom_icon).setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.findViewById(R.id.menu_top_icon).getLayoutParams();
				// The arrow's left margin is the point's x plus the item padding, which lines the
				// arrow up with the anchor horizontally.
				params.setMargins((int)(dialogX + context.getResources().getDimension(R.dimen.dynamic_item_padding)), 0, 0, 0);
				layout.findViewById(R.id.menu_top_icon).setLayoutParams(params);
				lp.x = 0;
				// The top of the menu sits 4dp below the anchor point.
				lp.y = (int) (dialogY + context.getResources().getDimension(R.dimen.dimens_dp_4));
				if(text2 == null){
					layout.findViewById(R.id.menu_layout2).setVisibility(View.GONE);
					layout.findViewById(R.id.menu_layout_line).setVisibility(View.GONE);
				}
			} else {
				layout.findViewById(R.id.menu_top_icon).setVisibility(View.GONE);
				layout.findViewById(R.id.menu_bottom_icon).setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.findViewById(R.id.menu_bottom_icon).getLayoutParams();
				params.setMargins((int)(dialogX + context.getResources().getDimension(R.dimen.dynamic_item_padding)), 0, 0, 0);
				layout.findViewById(R.id.menu_bottom_icon).setLayoutParams(params);
				// With no second text, its row and separator are hidden and the menu is raised by
				// the single-row padding; two rows use the two-row padding instead.
				if(text2 == null){
					layout.findViewById(R.id.menu_layout2).setVisibility(View.GONE);
					layout.findViewById(R.id.menu_layout_line).setVisibility(View.GONE);
					lp.y = (int) (dialogY - context.getResources().getDimension(R.dimen.dynamic_item_single_menu_bottom_padding));
				}else{
					lp.x = 0;
					lp.y = (int) (dialogY - context.getResources().getDimension(R.dimen.dynamic_item_menu_bottom_padding));
				}
			}
			dialog.setContentView(layout);
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			return dialog;
		}
		
		public interface OnDynamicMenuClickListener{
			public void onClickMenu(int which);
		}
	}
}
