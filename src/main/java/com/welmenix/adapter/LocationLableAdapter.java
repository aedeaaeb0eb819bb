/*
 * Shows each TravelLocationLabelModle as a row with its title and address text. Rows are recycled
 * through a holder kept in the view's tag, and xUtils injection fills in the holder's fields.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.model.TravelLocationLabelModle;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

public class LocationLableAdapter extends BaseAdapter {
	public Context mContext;
	public List<TravelLocationLabelModle> dataList = new ArrayList<TravelLocationLabelModle>();
	
	public LocationLableAdapter(Context cont,List<TravelLocationLabelModle> arr)
	{
		this.mContext = cont;
		// Replaces the empty list created at declaration with the caller's list; passing null
		// makes getCount throw.
		this.dataList = arr;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public Object getItem(int position) { 
		// Unlike some other adapters here, this one returns the model entry itself, so callers can
		// cast the result to TravelLocationLabelModle.
		return dataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;	
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		TravelLableItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_travel_lable, null);
			holder = new TravelLableItemHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelLableItemHolder) convertView.getTag();
		}
		TravelLocationLabelModle tem = dataList.get(position);
		holder.travelLableItemName.setText(tem.getTitle());
		holder.travelLableItemDistrict.setText(tem.getAddress());
		return convertView;
	}
		
	/**
	 * Its fields are private, but xUtils injection sets them by reflection when the holder is
	 * created.
	 */
	public class TravelLableItemHolder {
		/** 位置名称 */
		@ViewInject(R.id.travel_lable_name_text)
		private TextView travelLableItemName;
		/** 城市名称 */
		@ViewInject(R.id.travel_lable_district_text)
		private TextView travelLableItemDistrict;
	}

}
