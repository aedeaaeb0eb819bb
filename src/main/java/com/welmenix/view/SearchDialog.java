/*
 * Provides a search dialog. Its Builder inflates the search layout, wires the text box, clear
 * icon, cancel button and result list, and sends every user action to a SearchDialogDelegate. The
 * delegate is the context itself or the given fragment, cast in the constructor, so that object
 * must implement the interface or construction throws ClassCastException. All view fields are
 * assigned only inside create(), so the three display-state setters and getListView need create()
 * to have run first, while setClickItemClose works at any time. The three setters switch the
 * layout between an empty-input background, a no-result message and the result list.
 */
package com.welmenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.Tool;

import java.util.TimerTask;

public class SearchDialog extends Dialog {

	public SearchDialog(Context context) {
		super(context);
	}

	public SearchDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the adapter and delegate before create(), and keeps references to the built views
	 * afterwards so the caller can switch what the dialog displays.
	 */
	public static class Builder {
		private Context context;
		private EditText searchText;
		private ImageView clearSearchIcon;
		private TextView cancelSearchButton;
		private ListView searchListView;
		private LinearLayout linearEmptyInput;
		private LinearLayout activityEmptyLinearLayout;
		private TextView activityEmptyPageNullText;
		private TextView activityEmptyPageIndicate;
		
		/**
		 * Callbacks for text edits, row clicks, clearing and closing. onDialogCancel is called on
		 * every closing path the builder wires: the cancel button, a dialog cancel, and a row
		 * click when isClickItemClose is true.
		 */
		public interface SearchDialogDelegate{
			public void onTextChange(String s);
			public void onListViewClick(int position);//点击lisytview的操作
			public void onTextClear();//清除操作
			public void onDialogCancel();
		}
		/**
		 * Defaults to true, so a row click closes the dialog unless setClickItemClose(false) is
		 * called before the click.
		 */
		private boolean isClickItemClose=true;
		private ListAdapter adapter = null;
		// 执行
		private SearchDialogDelegate delegate = null;
		public Builder(Context context, ListAdapter adapter) {
			this.context = context;
			this.delegate = (SearchDialogDelegate)context;
			this.adapter = adapter;
		}
		public Builder(Context context, ListAdapter adapter,Fragment fragment) {
			this.context = context;
			this.delegate = (SearchDialogDelegate)fragment;
			this.adapter = adapter;
		}

		public void setClickItemClose(boolean isClickItemClose) {
			this.isClickItemClose = isClickItemClose;
		}
		/**
		 * Shows the empty-input panel with the given background resource and hides both the
		 * no-result panel and the list.
		 */
		public void setLinearEmptyInputInterface(int bgId){
			linearEmptyInput.setVisibility(View.VISIBLE);
			linearEmptyInput.setBackgroundResource(bgId);
			
			activityEmptyLinearLayout.setVisibility(View.GONE);
			searchListView.setVisibility(View.GONE);
		}
		/**
		 * Shows only the no-result panel, with strNullText as its message.
		 */
		public void setLinearSearchEmptyInputInterface(String strNullText) {
			linearEmptyInput.setVisibility(View.GONE);
			activityEmptyLinearLayout.setVisibility(View.VISIBLE);
			activityEmptyPageNullText.setText(strNullText);
			searchListView.setVisibility(View.GONE);
		}
		/**
		 * Shows only the result list and hides both empty panels.
		 */
		public void setSearchDialogData() {
			linearEmptyInput.setVisibility(View.GONE);
			activityEmptyLinearLayout.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
		}

		public ListView getListView() {
			return searchListView;
		}
		
		public SearchDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final SearchDialog dialog = new SearchDialog(context,
					R.style.searchstyle);

			View layout = inflater.inflate(R.layout.dialog_search, null);
			searchText = (EditText) layout.findViewById(R.id.dialog_search_text);
			clearSearchIcon = (ImageView) layout.findViewById(R.id.dialog_search_text_delete);
			cancelSearchButton = (TextView) layout.findViewById(R.id.dialog_search_cancel);
			searchListView = (ListView) layout.findViewById(R.id.dialog_search_listview);
			linearEmptyInput=(LinearLayout)layout.findViewById(R.id.linear_empty_input);
			activityEmptyLinearLayout=(LinearLayout) layout.findViewById(R.id.activity_empty_linear_layout);
			activityEmptyPageNullText=(TextView)layout.findViewById(R.id.activity_empty_page_null_text);
			activityEmptyPageIndicate=(TextView)layout.findViewById(R.id.activity_empty_page_indicate);
			
			// 重新设计了, 再把listview置下
			DeviceInfor.getDisplayMetrics(context);
			// The list fills the screen below the status bar and the search header dimension: a
			// 1920 px screen, a 75 px status bar and a 150 px dimension give a 1695 px list. The
			// DeviceInfor call just above runs before these fields are read.
			int listViewHeight = (int) (DeviceInfor.heightScreen
					-DeviceInfor.statusBarHeight
					-context.getResources().getDimension(R.dimen.dialog_search_layout_height));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					listViewHeight);
			searchListView.setLayoutParams(lp);
			// end
			
			searchListView.setAdapter(adapter);
			searchListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The delegate hears about the click before any closing, so it handles
							// the selection while the dialog is still open.
							delegate.onListViewClick(position);
							if(isClickItemClose) {
								delegate.onDialogCancel();
								dialog.dismiss();
							}
						}
					});
			searchText.addTextChangedListener(new TextWatcher(){
			       @Override
			       public void onTextChanged(CharSequence s, int start, int before,
			               int count) {
			    	   String data = s.toString();
					   // The clear icon is visible exactly while the box holds text. INVISIBLE,
					   // rather than GONE, keeps the icon's space so the layout does not shift.
					   if (data.length() > 0) {
					    	clearSearchIcon.setVisibility(View.VISIBLE);
					   } else {
					    	clearSearchIcon.setVisibility(View.INVISIBLE);
					   }
					   // Every change is forwarded, including an empty string when the box is
					   // emptied.
					   delegate.onTextChange(data);
			       }

			       @Override
			       public void beforeTextChanged(CharSequence s, int start,
			               int count, int after) {           
			       }

			       @Override
			       public void afterTextChanged(Editable s) {    
			             
			       }
			});
			
			clearSearchIcon.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					// setText fires the watcher above, so the delegate first receives onTextChange
					// with an empty string and only then onTextClear.
					searchText.setText("");
					clearSearchIcon.setVisibility(View.INVISIBLE);
					delegate.onTextClear();
				}
				
			});
			
			cancelSearchButton.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					delegate.onDialogCancel();
					dialog.dismiss();
				}
			});
			

			// Handles closing through the back key or any other cancel, so the delegate gets
			// onDialogCancel there too; dialog2 and dialog are the same dialog.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog2) {
					delegate.onDialogCancel();
					dialog.dismiss();
				}
			});
			/**
			 * 开启键盘
			 */
			Tool.scheduleOnce(new TimerTask() {
			@Override
				public void run() {
					// This runs 500 ms after scheduling because create() itself does not show the
					// dialog, and showSoftInput needs searchText to be in a shown window.
					InputMethodManager inputManager = (InputMethodManager) searchText.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(searchText, 0);
			}
			}, 500);
			dialog.setContentView(layout);
			// The full screen width and height from DeviceInfor are written to the window
			// attributes object.
			WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
			lay.width = (int) DeviceInfor.widthScreen;
			lay.height = (int) DeviceInfor.heightScreen;
			return dialog;
		}

	}
}
