/*
 * Full-screen search dialog that queries results over HTTP and switches among four displays: a
 * default panel, a loading view, an error or empty view, and the result list. create() binds the
 * views and attaches listener classes that receive the builder; those classes use the static
 * getters and setters to read the search field, clear icon, list and context, and to store the
 * adapter and model. searchDialogData() sends the query through GetSearchDynamic1095Engine with
 * HttpCallBack_GetSearchDynamicData as callback, first cancelling a stored request whose status
 * code is 0. The display methods use views set in create(), so they must be called after it.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.engine.GetSearchDynamic1095Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.SearchDynamicModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.LoadingView;

import java.util.HashMap;
import java.util.Map;
import com.welmenix.util.Tool;

import unnamed.SearchDynamicCancelListener;
import unnamed.SearchDynamicClearClick;
import unnamed.SearchDynamicDismissClick;
import unnamed.SearchDynamicEventClick;
import unnamed.SearchDynamicHttpCallBack;
import unnamed.SearchDynamicItemClick;
import unnamed.SearchDynamicLoadingClick;
import unnamed.SearchDynamicShowKeyboardTask;
import unnamed.SearchDynamicTextWatcher;

public class SearchDynamicDialog extends Dialog {
	public static String TAG = "SearchDynamicDialog";

	public SearchDynamicDialog(Context context, int theme) {
		super(context, theme);
	}

	public SearchDynamicDialog(Context context) {
		super(context);
	}

	public static class Builder{
		
		private Context context = null;
		private InputMethodManager inputMethodManager;
		
		private TextView cancelView = null;
		private EditText searchText = null;
		private ImageView clearButton = null;
		private ListView listView = null;
		private LinearLayout defaultLayout = null;
		private LoadingView errorView = null;
		
		private SearchDynamicAdapter adapter = null;
		private SearchDynamicModel model = null;
		
		/**
		 * Holds the handle of the latest request so that searchDialogData() can cancel it before
		 * sending the next one.
		 */
		private HttpManagerDetail httpManager = null;

		/** 供监听类读写的字段 */
		public static EditText getSearchText(Builder builder) {
			return builder.searchText;
		}

		/**
		 * Returns its argument so a listener can store the adapter and use it in one expression.
		 */
		public static SearchDynamicAdapter setAdapter(Builder builder, SearchDynamicAdapter adapter) {
			builder.adapter = adapter;
			return adapter;
		}

		public static SearchDynamicModel setModel(Builder builder, SearchDynamicModel model) {
			builder.model = model;
			return model;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static ImageView getClearButton(Builder builder) {
			return builder.clearButton;
		}

		public static ListView getListView(Builder builder) {
			return builder.listView;
		}

		public static SearchDynamicModel getModel(Builder builder) {
			return builder.model;
		}

		public static SearchDynamicAdapter getAdapter(Builder builder) {
			return builder.adapter;
		}
		
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * 修改编辑框的文字
		 */
		public void updateWhereText(String text) {
			if (null != searchText){
				searchText.setText(text);
			}
		}
		
		/**
		 * 获取编辑框的文字
		 */
		public String getWhereText() {
			// Returns "" before create(), otherwise the trimmed text, for example "  abc " gives
			// "abc".
			return null != searchText ? searchText.getText().toString().trim() : "";
		}
		
		/**
		 * 设置SearchDialog默认显示
		 */
		public void setSearchDialogDefault(){
			// The default and data displays each show one area and hide the other two; the loading
			// display hides the list and default panel and hands errorView to
			// updateLoadingType(1).
			defaultLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
		
		/**
		 * 设置查询结果—错误/空
		 */
		public void setSearchDialogError(boolean typeNull){
			listView.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.GONE);
			// true gives the empty-result display with no button row; false gives the
			// network-error display with a "重新加载" button wired to SearchDynamicLoadingClick.
			if (typeNull){
				errorView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("搜索数据为空")
				.setTipsLayoutVisibility(View.VISIBLE)
				.setButtonLayoutVisibility(View.GONE);
			} else {
				errorView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络出错啦，请点击按钮重新加载")
				.setTipsLayoutVisibility(View.VISIBLE)
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new SearchDynamicLoadingClick(this));
			}
		}
		
		/**
		 * 设置SearchDialog数据加载中
		 */
		public void setSearchDialogLoading(){
			listView.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.GONE);
			errorView.updateLoadingType(1);
		}
		
		/**
		 * 设置SearchDialog显示数据
		 */
		public void setSearchDialogData(){
			listView.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
		
		/**
		 * 搜索界面数据加载
		 */
		public void searchDialogData(String iw){
			// With no network, no request is made and the network-error display is shown.
			if (NetWorkUtils.isNetwork(context)){
				// Only a stored manager reporting http code 0 is cancelled; any other code leaves
				// it alone.
				if (null != httpManager && httpManager.getHttpCode() == 0){
					httpManager.getCancelable().cancel();
				}
				Map<String, Object> httpMap = new HashMap<String, Object>();
				// The query text is sent under the key "iw", even when it is empty.
				httpMap.put("iw", iw);
				// An empty query sends nothing: the list adapter is cleared and the empty-result
				// display is shown, after any earlier request has already been cancelled above.
				if (!StringUtils.empty(iw)){
					httpManager = GetSearchDynamic1095Engine.getResult(HttpCallBack_GetSearchDynamicData, httpMap, context);
				} else {
					listView.setAdapter(null);
					setSearchDialogError(true);
				}
			} else {
				setSearchDialogError(false);
			}
		}
		
		/**
		 * Built once per builder while its fields are initialized, so every request from this
		 * builder shares this one callback object.
		 */
		public HttpRequestCallBack HttpCallBack_GetSearchDynamicData = new SearchDynamicHttpCallBack(
						this);
		
		public SearchDynamicDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SearchDynamicDialog dialog = new SearchDynamicDialog(context,
					R.style.searchstyle);
			View layout = inflater.inflate(R.layout.view_search_dynamic_dialog, null);
			
			this.cancelView = (TextView) layout.findViewById(R.id.search_dialog_cancel);
			this.searchText = (EditText) layout.findViewById(R.id.search_dialog_text);
			this.clearButton = (ImageView) layout.findViewById(R.id.search_dialog_clear);
			this.listView = (ListView) layout.findViewById(R.id.search_dialog_listview);
			this.defaultLayout = (LinearLayout) layout.findViewById(R.id.search_dialog_default);
			this.errorView = (LoadingView) layout.findViewById(R.id.search_dialog_error);
			
			this.listView.setOnItemClickListener(new SearchDynamicItemClick(this));
			// Taps on the text field go to their own listener, separate from the text-change
			// watcher added below.
			this.searchText.setOnClickListener(new SearchDynamicEventClick(this));
			this.searchText.addTextChangedListener(new SearchDynamicTextWatcher(this));
			this.clearButton.setOnClickListener(new SearchDynamicClearClick(this));
			this.cancelView.setOnClickListener(new SearchDynamicDismissClick(this, dialog));
			dialog.setOnCancelListener(new SearchDynamicCancelListener(this, dialog));
			
			// Runs once, 500 ms after create(), with the builder it needs to reach the search
			// field.
			Tool.scheduleOnce(new SearchDynamicShowKeyboardTask(this), 500);

			dialog.setContentView(layout);

			// The width comes from the DeviceInforUtils static field, and the height is set to
			// fill the screen.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = (int) DeviceInforUtils.widthScreen;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;

			return dialog;
		}
	}
}
