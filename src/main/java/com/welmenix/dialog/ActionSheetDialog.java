/*
 * Builds and shows a bottom action sheet: a dialog at least as wide as the display, with an
 * optional title, text rows added by the caller and a cancel row. builder() inflates the layout
 * and creates the Dialog, so it must run before setTitle, setCancelable,
 * setCanceledOnTouchOutside, setOnCancelListener or show, which all use the views or dialog it
 * creates. addSheetItem only records entries. show() clears the content area and rebuilds one
 * TextView per entry, choosing each row's background from its position and from whether a title is
 * set.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetDismissClickListener;
import unnamed.ActionSheetItemClick;

/**
 * ISO风格的ActionSheet，即将底部弹出菜单的实现类
 */
public class ActionSheetDialog {
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 对话框
	 */
	private Dialog dialog;
	
	/**
	 * 标题 
	 */
	private TextView titleView;
	
	/**
	 * 取消按钮
	 */
	private TextView cancelView;
	
	/**
	 * 是否有标题，默认无
	 */
	private boolean hasTitle = false;
	
	/**
	 * ISO风格的菜单项目
	 */
	private List<SheetItem> sheetItems;
	
	private Display display;
	
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	
	/**
	 * Static accessor that gives helper classes outside this type the dialog made by builder(); it
	 * returns null until builder() has run.
	 */
	public static Dialog getDialog(ActionSheetDialog actionSheetDialog) {
		return actionSheetDialog.dialog;
	}
	
	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) 
				context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public ActionSheetDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);
		
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);//滚动视图
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);//内容区域
		titleView = (TextView) view.findViewById(R.id.txt_title);//title区域
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);//取消区域
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Left-bottom gravity with zero x and y offsets pins the sheet to the bottom-left corner;
		// with the display-width minimum width, it spans the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		
		return this;
	}
	
	public ActionSheetDialog setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}
	
	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 设置取消按钮Listener
	 * 
	 * @param listener OnCancelListener 
	 * @param cancelListener 取消按钮的点击Listener
	 */
	public ActionSheetDialog setOnCancelListener(DialogInterface.OnCancelListener listener, View.OnClickListener cancelListener) {
		dialog.setOnCancelListener(listener);
		// Replaces the dismissing listener installed in builder(), passing this sheet and the
		// caller's listener to ActionSheetDismissClickListener.
		cancelView.setOnClickListener(new ActionSheetDismissClickListener(ActionSheetDialog.this, cancelListener));
		return this;
	}
	
	/**
	 * 
	 * @param strItem 条目名称
	 * @param color SheetItemColor 条目字体颜色，设置null则默认蓝色
	 * @param listener OnSheetItemClickListener
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// The list is created lazily and stays null until the first item is added;
		// addSheetItemViews treats null and empty alike and adds no rows.
		if (sheetItems == null) {
			sheetItems = new ArrayList<SheetItem>();
		}
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}
	
	/**
	 * 添加条目项视图
	 */
	private void addSheetItemViews() {
		if (sheetItems == null || sheetItems.size() <= 0) {
			return;
		}
		
		int itemCount = sheetItems.size();

		// 如果条目总数大于等于7个，则限制滚动区域高度为屏幕的一半
		if (itemCount >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
					.getLayoutParams();
			// Integer half of the display height, e.g. 1920 px gives a 960 px scroll area; with
			// six or fewer items this branch leaves the scroll area's height as it is.
			params.height = display.getHeight() / 2;
			scrollView.setLayoutParams(params);
		}

		// 循环添加条目
		for (int i = 1; i <= itemCount; i++) {
			// The loop counts from 1 so that i is the 1-based row position handed to
			// ActionSheetItemClick; list access therefore uses i - 1.
			String name = sheetItems.get(i - 1).title;
			SheetItemColor color = sheetItems.get(i - 1).color;
			final OnSheetItemClickListener listener = sheetItems.get(i - 1).listener;
			
			// 创建条目TextView
			TextView textView = new TextView(context);
			textView.setText(name);
			// getDimensionPixelSize already yields pixels, so the size is applied in px units and
			// is not scaled a second time as sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimens_sp_16));
			textView.setGravity(Gravity.CENTER);

			// 单一条目做特殊处理, 做成圆角
			if (itemCount == 1) {
				// A lone row takes the single shape, or the bottom shape when a title sits above
				// it.
				if (hasTitle) {
					textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
				} else {
					textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
				}
			} else {
				if (hasTitle) {
					// With a title, every row but the last takes the middle shape and the last
					// takes the bottom one; e.g. three items give middle, middle, bottom.
					if (i >= 1 && i < itemCount) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}
				} else {
					// Without a title the first row takes the top shape; e.g. three items give
					// top, middle, bottom.
					if (i == 1) {
						textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
					} else if (i < itemCount) {
						textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					}
				}
			}

			// 字体颜色默认蓝色
			if (color == null) {
				// A null color falls back to Blue's hex string, which Color.parseColor turns into
				// an opaque color int.
				textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
			} else {
				textView.setTextColor(Color.parseColor(color.getName()));
			}

			// 内边距
			int height = (int) context.getResources().getDimension(R.dimen.dimens_dp_8);
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setPadding(height, height, height, height);
			
			textView.setOnClickListener(new ActionSheetItemClick(ActionSheetDialog.this, listener, i));
			contentLayout.addView(textView);
		}
	}
	
	/**
	 * 显示动作表单对话框
	 */
	public void show() {
		// Clearing first stops repeated show() calls from stacking duplicate rows, because
		// addSheetItemViews appends one view per recorded item.
		contentLayout.removeAllViews();
		addSheetItemViews();
		dialog.show();
	}

	/**
	 * 条目项类
	 */
	public class SheetItem {
		String title;
		OnSheetItemClickListener listener;
		SheetItemColor color;
		
		public SheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
			this.title = strItem;
			this.color = color;
			this.listener = listener;
		}
	}
	
	/**
	 * 条目项字体颜色
	 */
	public enum SheetItemColor {
		Blue("#037BFF"),
		Red("#FD4A2E");
		
		private String hexValue;
		private SheetItemColor(String hex) {
			hexValue = hex;
		}
		
		public String getName() {
			return hexValue;
		}
		
		/**
		 * This changes the shared enum constant, so the new hex applies to every later sheet in
		 * the process that uses this color.
		 */
		public void setName(String hex) {
			this.hexValue = hex;
		}
	}

	/**
	 * 条目项点击事件接口
	 */
	public interface OnSheetItemClickListener {
		public void onClick(int which);
	}
}
