/*
 * Builds a full-screen search dialog that looks up locations by keyword and shows them in a
 * pageable list. The Builder owns the views, the current page number and the result list. create()
 * inflates the layout, sizes the list and hands the builder to each listener class, which reaches
 * its private fields back through the static getters. loadingSearchData sends the keywords and
 * page to the search engine, and results come back through a callback that also holds the builder.
 * The builder's context must implement SearchDelegate, which receives item picks, new-address
 * requests and cancels.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.SearchPagingLocationAdapter;
import com.welmenix.engine.SearchLocation1138Engine;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.welmenix.util.Tool;

import unnamed.SearchResultCallback;
import unnamed.SearchListViewListener;
import unnamed.SearchPagingLocationItemClickListener;
import unnamed.SearchPagingLocationTextWatcher;
import unnamed.SearchClearClickListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchDialogCancelListener;
import unnamed.SearchKeyboardDelayTask;

public class SearchPagingLocationDialog extends Dialog {
	public SearchPagingLocationDialog(Context context) {
		super(context);
	}

	public SearchPagingLocationDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * The same object as context, cast in the constructor; listener classes reach it through
		 * getDelegate.
		 */
		private SearchDelegate delegate = null;

		// search views
		private EditText searchEditText;
		private ImageView deleteImageView;
		private TextView cancelTextView;

		// result area
		private XListView resultListView;
		/**
		 * Page sent with the next request as the pg parameter, starting at 1; it is public and
		 * shared with every class that is handed this builder.
		 */
		public int page = 1;
		/**
		 * Backing list passed to the adapter in create(); like the adapter, it is public and
		 * reachable by the classes that receive this builder.
		 */
		public List<PositionModel> searchLocationData = new ArrayList<PositionModel>();
		public SearchPagingLocationAdapter searchLocationAdapter = null;
		/**
		 * Constructor
		 */
		public Builder(Context context) {
			this.context = context;
			// The cast requires the context to implement SearchDelegate; any other context throws
			// ClassCastException here, before any view exists.
			this.delegate = (SearchDelegate) context;
		}

		public void loadingSearchData(String keywords) {
			// With no network, no request is made and page is left unchanged; only a short toast
			// is shown.
			if (NetWorkUtils.isNetwork(context)) {
				Map<String, Object> requestParams = new HashMap<String, Object>();
				// Every request asks for type 1, with the keywords under iw and the current page
				// under pg, so page must already hold the wanted value before this call.
				requestParams.put("iw", keywords);
				requestParams.put("pg", page);
				requestParams.put("ty", 1);
				// Results arrive through a SearchResultCallback holding this builder, not as a
				// return value.
				SearchLocation1138Engine.getResult(new SearchResultCallback(this),
						requestParams, context);
			} else {
				ScreenOutput.makeShort(context,
						context.getResources().getString(R.string.toast_no_internet));
			}
		}

		/**
		 * Create the custom dialog
		 */
		public SearchPagingLocationDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final SearchPagingLocationDialog dialog = new SearchPagingLocationDialog(
					context, R.style.searchstyle);
			View dialogLayout = inflater.inflate(
					R.layout.view_search_location_paging_dialog, null);
			searchEditText = (EditText) dialogLayout
					.findViewById(R.id.dialog_search_text);
			deleteImageView = (ImageView) dialogLayout
					.findViewById(R.id.dialog_search_text_delete);
			cancelTextView = (TextView) dialogLayout
					.findViewById(R.id.dialog_search_cancel);

			// results area
			resultListView = (XListView) dialogLayout.findViewById(R.id.dialog_search_listview);
			// Turns on pull-to-load, the path through which the list listener can ask for further
			// pages.
			resultListView.setPullLoadEnable(true);
			searchLocationAdapter = new SearchPagingLocationAdapter(context, searchLocationData);

			// Runs before the static heightScreen, statusBarHeight and widthScreen fields are read
			// below.
			DeviceInforUtils.getDisplayMetrics(context);
			// list height: screen height minus status bar and action bar
			int listViewHeight = (int) (DeviceInforUtils.heightScreen
					- DeviceInforUtils.statusBarHeight - context.getResources()
					.getDimension(R.dimen.actionbar_height));
			// Uses the height computed above. For example, a 1920 pixel screen with a 72 pixel
			// status bar and a 144 pixel action bar leaves a 1704 pixel list, truncated to int.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listViewHeight);
			// 设置listview属性
			resultListView.setBackgroundResource(R.color.triphare_transparent_color);
			resultListView.setDivider(new ColorDrawable(context.getResources()
					.getColor(R.color.triphare_transparent_color)));
			// dip2px of 0 leaves no gap between rows, so the transparent divider takes no space.
			resultListView.setDividerHeight(DensityUtils.dip2px(context, 0));
			resultListView.setSelector(R.color.triphare_transparent_color);
			resultListView.setLayoutParams(lp);
			resultListView.setAdapter(searchLocationAdapter);
			resultListView.setXListViewListener(new SearchListViewListener(this));
			// Item clicks are handed the dialog as well as the builder.
			resultListView.setOnItemClickListener(new SearchPagingLocationItemClickListener(this, dialog));
			// set the listener
			searchEditText.addTextChangedListener(new SearchPagingLocationTextWatcher(this));
			deleteImageView.setOnClickListener(new SearchClearClickListener(this));
			cancelTextView.setOnClickListener(new SearchCancelClickListener(this, dialog));
			dialog.setOnCancelListener(new SearchDialogCancelListener(this, dialog));

			// Scheduled once with a delay of 500 and given the builder; it is queued before the
			// content view is set.
			Tool.scheduleOnce(new SearchKeyboardDelayTask(this), 500);
			dialog.setContentView(dialogLayout);
			// 调整dialog背景大小
			WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
			// Width comes from the static screen width read earlier; height asks to match the
			// parent.
			lp1.width = (int) DeviceInforUtils.widthScreen;
			lp1.height = WindowManager.LayoutParams.MATCH_PARENT;

			return dialog;
		}

		/**
		 * Callbacks the hosting context must provide, because the constructor casts the context to
		 * this type.
		 */
		public interface SearchDelegate {
			void onListViewClick(PositionModel model);
			void onCreateAddressClick(String address);
			void onDialogCancel();
		}

		/**
		 * Static accessors for the listener classes, which hold only a Builder; the view getters
		 * return null until create() has run.
		 */
		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static XListView getListView(Builder builder) {
			return builder.resultListView;
		}

		public static EditText getSearchEditText(Builder builder) {
			return builder.searchEditText;
		}

		public static SearchDelegate getDelegate(Builder builder) {
			return builder.delegate;
		}

		public static ImageView getDeleteImageView(Builder builder) {
			return builder.deleteImageView;
		}

	}
}
