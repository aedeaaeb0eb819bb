/*
 * Shows a top menu popup with two entries, the start-journey layout and the travel layout, as an
 * undimmed Dialog placed just below the top bar's height. Builder inflates the layout, creates and
 * positions the Dialog, and sizes the menu to the full display width. setOnCancelListener,
 * setOnClickListener, show, dismss and isShowing all use the dialog or views Builder creates, so
 * Builder must run first. Clicks on the entries reach an OperationDialogDelegate as
 * SART_JOURNEY_LAYOUT or TRAVEL_LAYOUT.
 */
package com.welmenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;

/**
 * 自定义弹出弹窗
 * 统一设置对话框大小
 */
public class OperationDialog {

	public Context mContext;
	private Display display;
	private Dialog dialog;
	private LinearLayout mainMenuLinearLayout;
	private LinearLayout menuSartJourneyLayout; /* 菜单条目:开启行程 */
	private LinearLayout menuTravelLayout; /* 菜单条目:游记 */
	/**
	 * These two values are what onOperationItemClick receives: 1 for the start-journey entry and 2
	 * for the travel entry.
	 */
	public static final int SART_JOURNEY_LAYOUT = 1;
	public static final int TRAVEL_LAYOUT = 2;

	/**
	 * 构造方法
	 * @param context Dialog所在的context对象
	 */
	public OperationDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 构建函数
	 * 填充布局，使用布局中的控件
	 */
	public OperationDialog Builder() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.top_menu_style_popwindow, null);
		mainMenuLinearLayout = (LinearLayout) view.findViewById(R.id.mainmenu_linear_layout);
		menuSartJourneyLayout = (LinearLayout) view.findViewById(R.id.menu_start_journey_layout);
		menuTravelLayout = (LinearLayout) view.findViewById(R.id.menu_travel_layout);

		DeviceInfor.getDisplayMetrics(mContext);
		dialog = new Dialog(mContext, R.style.OperationDialogStyle);
		dialog.setContentView(view);

		// The top-bar dimension is converted to pixels and truncated. With Gravity.TOP, lp.y is
		// the offset from the top edge, so the menu starts right under a bar of that height. For
		// example, 48dp at density 3 gives 144.0 and y=144. x=0 keeps the menu centred under
		// CENTER_HORIZONTAL.
		int y = (int) (mContext.getResources().getDimension(R.dimen.main_top_bar_layout_height));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.0f;
		lp.x = 0;
		lp.y = y;
		dialogWindow.setAttributes(lp);

		// Overrides the menu's declared size with the full display width in pixels and a fixed
		// height from the dimension resources.
		mainMenuLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),
				(int) (mContext.getResources().getDimension(R.dimen.mainmenu_popwindow_height))));
		return this;
	}

	/**
	 * 设置取消监听
	 */
	public OperationDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		dialog.setOnCancelListener(onCancelListener);
		return this;
	}

	/**
	 * 设置菜单条目的点击回调
	 * @param operationDialogDelegate 接收被点击条目类型的回调
	 */
    public OperationDialog setOnClickListener(
			final OperationDialogDelegate operationDialogDelegate) {
		// Each call replaces the listeners on both entries. The delegate is captured here, so a
		// null delegate fails only when an entry is clicked.
		menuSartJourneyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialogDelegate.onOperationItemClick(OperationDialog.SART_JOURNEY_LAYOUT);
			}
		});
		menuTravelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialogDelegate.onOperationItemClick(OperationDialog.TRAVEL_LAYOUT);
			}
		});
		return this;
	}

	/**
	 * 显示窗口
	 */
	public OperationDialog show() {
		dialog.show();
		return this;
	}
	
	/**
	 * Like isShowing, this needs the dialog that Builder creates; before Builder it throws
	 * NullPointerException.
	 */
	public void dismss(){
		this.dialog.dismiss();
	}
	
	public boolean isShowing(){
		return this.dialog.isShowing();
	}
	/**
	 ***************************************
	 *            定义接口                    *
	 *                                      *
	 **************************************
	 */
	public interface OperationDialogDelegate {
		public abstract void onOperationItemClick(int nOperationItemType);
	}
}
