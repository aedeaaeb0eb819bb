/*
 * Full-width search dialog with a text field, a clear icon, a cancel label and a result list
 * backed by an adapter the caller supplies. The constructors cast the context or the fragment to
 * SearchDialogDelegate. create() wires the list, the text field, the clear icon, the cancel label
 * and the dialog's cancel event to listener classes that receive the builder and read the
 * delegate, clickItemClose, the search field and the clear icon through the static getters. The
 * visibility methods use views created in create(), so they work only after it has run, and a
 * keyboard-show task is scheduled 500 ms after create().
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.DeviceInforUtils;

import com.welmenix.util.Tool;

import unnamed.SearchCancelClick;
import unnamed.SearchCancelListener;
import unnamed.SearchClearClick;
import unnamed.SearchItemClickListener;
import unnamed.SearchShowKeyboardTask;
import unnamed.SearchDialogTextWatcher;

public class SearchDialog extends Dialog {

	public SearchDialog(Context context, int theme) {
		super(context, theme);
	}

	public SearchDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		/**
		 * 精简ListView数据
		 */
		public static int LITTLE_ITEM_LISTSTYLE = 0;
		/**
		 * 接口ListView数据
		 */
		public static int LITTLE_ITEM_BIGSTYLE = 1;
		
		/**
		 * Defaults to false and is read through isClickItemClose by the item click listener.
		 */
		private boolean clickItemClose = false;

		private Context context;

		/** 点击搜索框取消显示的TextView */
		private TextView cancelView;
		/** 搜索的输入框 */
		private EditText searchText;
		/** 删除数据的ImageView */
		private ImageView clearButton;
		/** 显示数据的ListView */
		private ListView listView;
		/** 输入内容为空时显示的TextView */
		private TextView emptyTextView;

		/** ListView的Adapter */
		private ListAdapter adapter = null;
		/** 设置监听类 */
		private SearchDialogDelegate delegate = null;

		/** 供监听类读取的字段 */
		public static SearchDialogDelegate getDelegate(Builder builder) {
			return builder.delegate;
		}

		public static boolean isClickItemClose(Builder builder) {
			return builder.clickItemClose;
		}

		public static ImageView getClearButton(Builder builder) {
			return builder.clearButton;
		}

		public static EditText getSearchText(Builder builder) {
			return builder.searchText;
		}

		public interface SearchDialogDelegate {
			/** 点击取消键返回的接口 */
			public void onDialogCancel();

			/** 删除数据后返回接口 */
			public void onTextClear();

			/** ListView每个Item的点击事件 */
			public void onListViewClick(int postion);

			/** EditText内容改变返回接口 */
			public void onTextChange(String text);
		}

		/**
		 * 设置监听类
		 */
		public Builder(Context context, ListAdapter adapter) {
			this.context = context;
			// The cast throws ClassCastException when the context does not implement
			// SearchDialogDelegate, so the caller must implement it.
			delegate = (SearchDialogDelegate) context;
			this.adapter = adapter;
		}

		/**
		 * 设置监听类
		 */
		public Builder(Context context, ListAdapter adapter, Fragment fragment) {
			this.context = context;
			// Same rule as above, but the fragment rather than the context must implement
			// SearchDialogDelegate.
			delegate = (SearchDialogDelegate) fragment;
			this.adapter = adapter;
		}

		/**
		 * 如果设置为true 点击ListView子项的时候Dialog消失
		 */
		public void setClickItemClose(boolean clickItemClose) {
			this.clickItemClose = clickItemClose;
		}

		/**
		 * 输入内容为空时显示的页面—接口
		 */
		public void setLinearEmptyInputInterface(int type) {
			// Hides the list; unlike the method below, it leaves the empty-page text as it is.
			listView.setVisibility(View.GONE);
		}

		/**
		 * 输入内容为空时显示的页面—接口—自定义文字
		 */
		public void setLinearSearchEmptyInputInterface(String text) {
			emptyTextView.setText(text);
			listView.setVisibility(View.GONE);
		}
		
		/**
		 * 设置编辑框的提示文字
		 */
		public void setSearchHint(String text){
			// Before create() searchText is null and the hint is dropped, so this only has an
			// effect after create().
			if (null != searchText){
				searchText.setHint(text);
			}
		}
		
		/**
		 * 显示ListView
		 */
		public void setSearchDialogData(){
			listView.setVisibility(View.VISIBLE);
		}

		public ListView getListView() {
			return listView;
		}

		public SearchDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SearchDialog dialog = new SearchDialog(context,
					R.style.searchstyle);
			View layout = inflater
					.inflate(R.layout.view_search_dialog, null);
			searchText = (EditText) layout.findViewById(R.id.dialog_search_text);
			clearButton = (ImageView) layout.findViewById(R.id.dialog_search_text_delete);
			cancelView = (TextView) layout.findViewById(R.id.dialog_search_cancel);
			listView = (ListView) layout.findViewById(R.id.dialog_search_listview);
			emptyTextView = (TextView) layout.findViewById(R.id.activity_empty_page_null_text);

			// ---设置ListView的高度、背景、ListView
			DeviceInforUtils.getDisplayMetrics(context);
			// The list height is screen height minus status bar minus action bar height, for
			// example 1920 − 75 − 144 = 1701 px.
			int y = (int) (DeviceInforUtils.heightScreen
					- DeviceInforUtils.statusBarHeight - context.getResources()
					.getDimension(R.dimen.actionbar_height));
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, y);
			

			listView.setBackgroundResource(R.color.triphare_transparent_color);
			listView.setDivider(new ColorDrawable(context.getResources()
					.getColor(R.color.triphare_transparent_color)));
			// dip2px of 0 gives 0, so list rows touch with no divider gap.
			listView.setDividerHeight(DensityUtils.dip2px(context, 0f));
			listView.setSelector(R.color.triphare_transparent_color);
			listView.setLayoutParams(rlp);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SearchItemClickListener(this, dialog));
			searchText.addTextChangedListener(new SearchDialogTextWatcher(this));
			clearButton.setOnClickListener(new SearchClearClick(this));
			cancelView.setOnClickListener(new SearchCancelClick(this,dialog));
			// Covers cancellation by back press or outside touch; the cancel label uses its own
			// SearchCancelClick.
			dialog.setOnCancelListener(new SearchCancelListener(this, dialog));

			// 显示键盘
			// SearchShowKeyboardTask runs once, 500 ms after create(), on the Timer's thread.
			Tool.scheduleOnce(new SearchShowKeyboardTask(this), 500);

			dialog.setContentView(layout);
			// The window attributes are read after setContentView, which has already attached the
			// layout.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = (int) DeviceInforUtils.widthScreen;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;

			return dialog;
		}
	}
}
