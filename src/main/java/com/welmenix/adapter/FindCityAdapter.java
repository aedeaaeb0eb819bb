/*
 * Shows a list of plain strings, one per row of item_travel_lable, binding only the name text. The
 * caller can replace, append to, prepend to or clear the list.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

public class FindCityAdapter extends BaseAdapter{
	
	public Context mContext;
	public List<String> dataList = null;
	public int length = 0;


	public FindCityAdapter(Context context){
		this.mContext = context;
		// Starts with an empty list so getCount returns 0 before setItem is called.
		this.dataList = new ArrayList<String>();
	}

	public void setItem(List<String> item){
		// The caller's list is kept by reference, so the add and clear calls then change that same
		// list.
		this.dataList = item;
	}
	
	public void addItem(String item) {
		if(dataList != null) {
			dataList.add(item);
		}
	}

	public void addFirstItem(String item) {
		if(dataList != null) {
			// Index 0 puts the item at the top and shifts every other item down one position.
			dataList.add(0,item);
		}
	}
	
	public void clearItem(){
		this.dataList.clear();
	}
	
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindCityItemHolder fcih = null;
		if(convertView == null){
			//load layout
			convertView = View.inflate(mContext, R.layout.item_travel_lable, null);
			fcih = new FindCityItemHolder();
			ViewUtils.inject(fcih, convertView);
			convertView.setTag(fcih);	
		}else{
			fcih = (FindCityItemHolder)convertView.getTag();
		}
		
		// Only the name view is bound; the district view is injected but left as inflated.
		String s = dataList.get(position);
		fcih.travelLableItemName.setText(s);
		
		return convertView;
	}
	
	public class FindCityItemHolder{
		@ViewInject(R.id.travel_lable_name_text)
		private TextView travelLableItemName;
		@ViewInject(R.id.travel_lable_district_text)
		private TextView travelLableItemDistrict;
	}
	
}
