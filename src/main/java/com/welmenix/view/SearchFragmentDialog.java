/*
 * Search UI as a DialogFragment. When the fragment attaches, it takes the host activity as its
 * OnSearchDialogListener. onCreateView inflates the same search layout, sizes the list, and wires
 * the text box, clear icon, cancel button and rows to that listener. The adapter comes in through
 * newInstance and stays in a field until the view is created. Unlike the builder-based dialog, a
 * row click always closes this dialog.
 */
package com.welmenix.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.listener.OnSearchDialogListener;
import com.welmenix.triphare.R;
import com.welmenix.util.DeviceInfor;

public class SearchFragmentDialog extends DialogFragment {
	private EditText searchText;
	private ImageView clearSearchIcon;
	private TextView cancelSearchButton;
	private ListView searchListView;
	private ListAdapter adapter=null;
	private OnSearchDialogListener osdl;
	
	public ListAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * The adapter is stored directly on the new instance; onCreateView binds whichever adapter is
	 * set when it runs.
	 */
	public static SearchFragmentDialog newInstance(ListAdapter adapterCopy) {
		SearchFragmentDialog frag = new SearchFragmentDialog();
        frag.setAdapter(adapterCopy);
        return frag;
    }
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar. The request happens here, before the fragment's view is installed
        // as content, because window features must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try 
	    {
	    	osdl = (OnSearchDialogListener) activity;
	    } 
	    catch (ClassCastException e) {
	        // Rethrows with a message naming the activity, so a host without the interface fails
	        // at attach time rather than on the first callback.
	        throw new ClassCastException(activity.toString() + " must implement OnSearchDialogListener");
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.dialog_search, null);
		// Gives the root view this fragment's own background color.
		layout.setBackgroundResource(R.color.search_fragment_dialog_color);
		searchText = (EditText) layout.findViewById(R.id.dialog_search_text);
		clearSearchIcon = (ImageView) layout.findViewById(R.id.dialog_search_text_delete);
		cancelSearchButton = (TextView) layout.findViewById(R.id.dialog_search_cancel);
		searchListView = (ListView) layout.findViewById(R.id.dialog_search_listview);
		
		DeviceInfor.getDisplayMetrics(getActivity());
		// Same sizing as the builder dialog: screen height minus status bar minus the search
		// header dimension, for example 1920 − 75 − 150 = 1695 px.
		int listViewHeight = (int) (DeviceInfor.heightScreen
			-DeviceInfor.statusBarHeight
			-getActivity().getResources().getDimension(R.dimen.dialog_search_layout_height));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
		listViewHeight);
		searchListView.setLayoutParams(lp);
		
		searchListView.setAdapter(adapter);
		
		searchListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The selection is reported first, then onDialogCancel, then the fragment
						// dismisses itself; nothing keeps it open after a row click.
						osdl.onListViewClick(position);
						osdl.onDialogCancel();
						dismiss();
					}
				});
		searchText.addTextChangedListener(new TextWatcher(){
		       @Override
		       public void onTextChanged(CharSequence s, int start, int before,
		               int count) {
		    	   String data = s.toString();
				   if (data.length() > 0) {
				    	clearSearchIcon.setVisibility(View.VISIBLE);
				   } else {
				    	clearSearchIcon.setVisibility(View.INVISIBLE);
				   }
				   osdl.onTextChange(data);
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
				// Setting empty text runs the watcher again, so osdl receives onTextChange with an
				// empty string before onTextClear.
				searchText.setText("");
				clearSearchIcon.setVisibility(View.INVISIBLE);
				osdl.onTextClear();
			}
			
		});
		
		cancelSearchButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				osdl.onDialogCancel();
				dismiss();
			}
		});
		
		return layout;
	}

}
