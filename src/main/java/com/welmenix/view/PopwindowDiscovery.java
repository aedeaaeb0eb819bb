/*
 * Builds a dropdown list popup: the constructor inflates a layout that holds a ListView, can put
 * an inflated header row in front of it, fills the list through PopwindowDiscoveryListAdapter and
 * passes row clicks to the caller's listener. The seven-argument constructor always adds the
 * header and makes the popup half the display height. The eight-argument one adds the header only
 * when isJianJiao is true and makes the popup a third of the display height. notifySelectedState
 * later removes the header and has the adapter redraw with a new selection. Both show methods
 * toggle the same instance between showing and dismissed.
 */
package com.welmenix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welmenix.adapter.PopwindowDiscoveryListAdapter;
import com.welmenix.triphare.R;

public class PopwindowDiscovery extends PopupWindow{
	private View conentView;
	private ListView listSelected;
	private PopwindowDiscoveryListAdapter popwindowDiscoveryListAdapter;
	/**
	 * Stays null only when the eight-argument constructor runs with isJianJiao false; every other
	 * construction path stores an inflated header here.
	 */
	private View headerView=null;
	@SuppressLint("InflateParams")
	public PopwindowDiscovery(final Activity context,String[] strArray,final AdapterView.OnItemClickListener onItemClickListener,
			boolean isSelectedFirstItem,int headerViewWidth,int listItemWidth, int popWindowWidth, boolean isJianJiao) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.discoverpopwindow, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();
		listSelected = (ListView) conentView.findViewById(R.id.list_selected);

		// 简觉
		if(isJianJiao){
			headerView = inflater.inflate(R.layout.discoverpopwindow_jianjiao, null);
			// The header is added as a ListView row, so it needs AbsListView.LayoutParams. Its
			// width comes from headerViewWidth, separate from the row container and popup widths.
			AbsListView.LayoutParams alp = new AbsListView.LayoutParams(headerViewWidth, AbsListView.LayoutParams.WRAP_CONTENT);
			headerView.setLayoutParams(alp);
			// While attached as a ListView header, this row takes position 0 in the positions
			// passed to the item click listener, so data rows start at position 1.
			listSelected.addHeaderView(headerView);
		}
		
		popwindowDiscoveryListAdapter = new PopwindowDiscoveryListAdapter(context,strArray,isSelectedFirstItem);
		listSelected.setAdapter(popwindowDiscoveryListAdapter);
		listSelected.setOnItemClickListener(onItemClickListener);
		
		// Three widths are set separately: headerViewWidth for the header row, listItemWidth here
		// for the container around the list, and popWindowWidth for the popup window itself.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(listItemWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		conentView.findViewById(R.id.linear_list_selected).setLayoutParams(lp);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setContentView(conentView);
		// The height is a third of the display height read above: a 1920 px display gives 640 px.
		// The other constructor uses half, which gives 960 px.
		this.setWidth(popWindowWidth);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(h / 3);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// On older platform versions, PopupWindow handles outside touches and the back key only
		// when a background drawable is set, which is why the transparent ColorDrawable is set
		// below.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	@SuppressLint("InflateParams")
	public PopwindowDiscovery(final Activity context,String[] strArray,final AdapterView.OnItemClickListener onItemClickListener,
			boolean isSelectedFirstItem,int headerViewWidth,int listItemWidth,int popWindowWidth) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.discoverpopwindow, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();
		listSelected = (ListView) conentView.findViewById(R.id.list_selected);

		// 简觉
		headerView = inflater.inflate(R.layout.discoverpopwindow_jianjiao, null);
		AbsListView.LayoutParams alp = new AbsListView.LayoutParams(headerViewWidth, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(alp);
		listSelected.addHeaderView(headerView);

		popwindowDiscoveryListAdapter = new PopwindowDiscoveryListAdapter(context,strArray,isSelectedFirstItem);
		listSelected.setAdapter(popwindowDiscoveryListAdapter);
		listSelected.setOnItemClickListener(onItemClickListener);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(listItemWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		conentView.findViewById(R.id.linear_list_selected).setLayoutParams(lp);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(popWindowWidth);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(h / 2);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	/**移除简觉
	 * 
	 * @param position
	 */
	public void notifySelectedState(int position){
		// The header is removed first, so positions passed to the click listener no longer count
		// it. The position then goes to the adapter, and notifyDataSetChanged rebinds the rows
		// with the new selection.
		listSelected.removeHeaderView(headerView);
		popwindowDiscoveryListAdapter.notifySelectedState(position);
		popwindowDiscoveryListAdapter.notifyDataSetChanged();
	}
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent,int xoffset, int yoffset) {
		if (!this.isShowing()) {
			// Toggle: a call while hidden anchors the popup below parent, shifted by xoffset and
			// yoffset; a call while showing dismisses it instead of moving it.
			this.showAsDropDown(parent, xoffset, yoffset);
		} else {
			this.dismiss();
		}
	}
	
	/**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showWindow(View parent,int xoffset, int yoffset) {
        if (!this.isShowing()) {
        	// Position is measured from the top-right corner of parent's window, so xoffset counts
        	// leftwards from the right edge. For example, offsets (10, 120) place the popup 10 px
        	// in from the right and 120 px down.
        	this.showAtLocation(parent, Gravity.RIGHT|Gravity.TOP, xoffset, yoffset);
        } else {
        	this.dismiss();
        }
    }
}
