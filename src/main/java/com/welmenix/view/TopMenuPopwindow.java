/*
 * Shows a full-width menu popup in one of two variants and reports taps as integer indices to an
 * OnTopMenuClickListener. TOPMENUPOPWINDOW_MAIN shows the three-item main menu, and any other type
 * shows the two-item variant. The two variants share indices, so the listener must know which
 * variant it opened. Every dismissal, including the toggle in showWindow and outside touches, also
 * reports -1 through the overridden dismiss.
 */
package com.welmenix.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welmenix.listener.OnTopMenuClickListener;
import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;

public class TopMenuPopwindow extends PopupWindow {
	
	public final static int TOPMENUPOPWINDOW_MAIN=0;
	
	private View conentView;

	private LinearLayout startJourneyLayout;//开启行程
	private LinearLayout travelLayout;//游记
	private LinearLayout draftLayout;//草稿箱
	
	private LinearLayout backLayout;//返回现在的行程
	private LinearLayout deleteLayout;//收藏
	
	private LinearLayout mainMenuLayout;
	private LinearLayout startJourneyMenuLayout;
	
	/**
	 * The listener field is declared further down, but its null initializer runs before this
	 * constructor body, so the assignment here is the value that stays.
	 */
	public TopMenuPopwindow(final Activity context,OnTopMenuClickListener onTopMenuClickListener,int topMenuType) {
		otmcl = onTopMenuClickListener;
		conentView = View.inflate(context, R.layout.top_menu_popwindow, null);
		mainMenuLayout = (LinearLayout) conentView.findViewById(R.id.mainmenu_linear_layout);
		startJourneyLayout = (LinearLayout) conentView.findViewById(R.id.menu_start_journey_layout);
		travelLayout = (LinearLayout) conentView.findViewById(R.id.menu_travel_layout);
		draftLayout = (LinearLayout) conentView.findViewById(R.id.menu_draft_layout);
		startJourneyMenuLayout = (LinearLayout) conentView.findViewById(R.id.startjourney_menu_linear_layout);
		backLayout = (LinearLayout) conentView.findViewById(R.id.menu_back_layout);
		deleteLayout = (LinearLayout) conentView.findViewById(R.id.menu_delete_layout);
		
		// Only the chosen variant is set to VISIBLE; the other keeps whatever visibility the
		// layout gives it.
		if(topMenuType==TOPMENUPOPWINDOW_MAIN){
			mainMenuLayout.setVisibility(View.VISIBLE);
		}else{
			startJourneyMenuLayout.setVisibility(View.VISIBLE);
		}
        
		startJourneyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(otmcl!=null){
					// Main menu items report 0, 1 and 2 in layout order.
					otmcl.onClickMenuIndex(0);
				}
			}
		});
		
		travelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(otmcl!=null){
					otmcl.onClickMenuIndex(1);
				}
			}
		});
		
		draftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(otmcl!=null){
					otmcl.onClickMenuIndex(2);
				}
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(otmcl!=null){
					// The second variant reuses 0 and 1, the same indices as the first two main
					// menu items.
					otmcl.onClickMenuIndex(0);
				}
			}
		});
		
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(otmcl!=null){
					otmcl.onClickMenuIndex(1);
				}
			}
		});
		
		// The height comes from a dimension resource, while the width is the screen width held in
		// DeviceInfor.
		float viewHeight = context.getResources().getDimension(R.dimen.mainmenu_popwindow_height);
		// 设置SelectPicPopupWindow的View
		this.setContentView(conentView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth((int)DeviceInfor.widthScreen);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight((int)(viewHeight));
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
	}

    private OnTopMenuClickListener otmcl=null;
	@Override
	public void dismiss() {
		// The listener hears -1 after the window has closed, whatever caused the close; a null
		// listener is skipped.
		super.dismiss();
		if(otmcl!=null){
			otmcl.onClickMenuIndex(-1);
		}
	}

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showWindow(View parent,int xoffset, int yoffset) {
        if (!this.isShowing()) {
        	// Anchored horizontally centred at the top of parent's window, with the offsets
        	// applied from there; a second call while showing closes it instead.
        	this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL|Gravity.TOP, xoffset, yoffset);
        } else {
        	this.dismiss();
        }
    }
}
