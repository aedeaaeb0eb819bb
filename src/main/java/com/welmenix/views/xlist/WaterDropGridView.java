/*
 * Grid that adds one footer the first time setAdapter is called and gives it a click listener
 * built with this grid. startLoadMore, reached through its static entry, sets the loading state
 * and calls the listener's onLoadMore. It does nothing further until stopLoadMore clears the flag
 * and returns the footer to its normal state.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import unnamed.WaterDropGridViewClickListener;

/**
 * Grid with the load-more footer of the water-drop list: a click on the footer loads the next
 * page through the listener.
 */
public class WaterDropGridView extends GridViewWithHeaderAndFooter {

	private XListViewFooter footerView;
	private boolean footerAdded = false;
	private boolean pullLoading;
	private WaterDropListView.IWaterDropListViewListener listViewListener;

	public WaterDropGridView(Context context) {
		super(context);
		footerView = new XListViewFooter(context);
	}

	public WaterDropGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new XListViewFooter(context);
	}

	/** Static entries for the extracted footer click listener. */
	public static XListViewFooter getFooterView(WaterDropGridView gridView) {
		return gridView.footerView;
	}

	public static void startLoadMore(WaterDropGridView gridView) {
		gridView.startLoadMore();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added before the super call, so the base class wraps the adapter with the footer on the
		// first call; the flag keeps later calls from adding it again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
			footerView.setOnClickListener(new WaterDropGridViewClickListener(this));
		}
		super.setAdapter(adapter);
	}

	public void setWaterDropListViewListener(WaterDropListView.IWaterDropListViewListener l) {
		listViewListener = l;
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
		// Re-enabled even when no load was running.
		footerView.setEnabled(true);
	}

	private void startLoadMore() {
		// A request while loading is ignored, so onLoadMore fires once per load.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}
}
