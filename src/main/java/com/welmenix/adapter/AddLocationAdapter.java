/*
 * Shows a list of locations, one row per AddLocationModel, and marks selected models with an icon.
 * In singline mode each row shows only the address in the title view. Otherwise it shows the title
 * with the address on a second line. Rows are recycled through a holder kept in the view tag and
 * filled by xUtils injection.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddLocationAdapter extends BaseAdapter {

	public Context mContext;

	/**
	 * Both constructors replace this list with the caller's list, and the adapter then reads the
	 * caller's list directly.
	 */
	public List<AddLocationModel> dataList = new ArrayList<AddLocationModel>();
	
	/**
	 * When true, each row shows the address as its title and hides the separate address line and
	 * its padding.
	 */
	public boolean singline = false;
	
	public AddLocationAdapter(Context context, List<AddLocationModel> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}
	
	public AddLocationAdapter(Context context, List<AddLocationModel> dataList, boolean singline) {
		this.mContext = context;
		this.dataList = dataList;
		this.singline = singline;
	}
	
	@Override
	public int getCount() {
		
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the model itself, while getItemId returns the position.
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AddLocationItemHolder holder = null;
		
		if (convertView == null) {
			
			// A new row is inflated and injected only when there is no view to reuse. Otherwise
			// the holder comes back from the tag.
			convertView = View.inflate(this.mContext, R.layout.view_add_location_item, null);
			holder = new AddLocationItemHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
			
		} else {
			holder = (AddLocationItemHolder) convertView.getTag();
		}
		
		AddLocationModel model = this.dataList.get(position);
		// In singline mode the address goes into the title view. The address line and its padding
		// are set to GONE, so they take no space.
		if(singline){
			holder.itemAddTravelLocationTitleText.setText(model.getAddress());
			holder.itemAddTravelLocationAddressText.setVisibility(View.GONE);
			holder.itemAddTravelLocationAddressPadding.setVisibility(View.GONE);

		}else {
			// In two-line mode the title and address fill their own views.
			holder.itemAddTravelLocationTitleText.setText(model.getTitle());
			holder.itemAddTravelLocationAddressText.setText(model.getAddress());
		}
		
		// INVISIBLE keeps the selection icon's space in the layout when the model is not selected.
		if (model.getSelected())
			holder.itemAddTravelLocationTypeSelected.setVisibility(View.VISIBLE);
		else
			holder.itemAddTravelLocationTypeSelected.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
	
	/**
	 * Holder kept in each row's tag. getView fills its public fields by injection when the row is
	 * first inflated.
	 */
	public class AddLocationItemHolder {
		
		@ViewInject(R.id.item_add_travel_location_type_selected)
		public ImageView itemAddTravelLocationTypeSelected;
		
		@ViewInject(R.id.item_add_travel_location_title_text)
		public TextView itemAddTravelLocationTitleText;
		
		@ViewInject(R.id.item_add_travel_location_address_text)
		public TextView itemAddTravelLocationAddressText;

		@ViewInject(R.id.item_add_travel_location_address_padding)
		public View itemAddTravelLocationAddressPadding;
	}
}
