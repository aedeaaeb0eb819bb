/*
 * Binds a list of AddTravelLocationInfoModel entries into rows that show a title, an address and,
 * for selected entries, a selection mark. The list starts empty from the constructor and is
 * replaced as a whole through setItem. getView reads it by position and reuses inflated rows
 * through a holder kept in the view tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.model.AddTravelLocationInfoModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

public class AddTravelLocationAdapter extends BaseAdapter {
	public Context mContext;
	public int length = 0;
	public List<AddTravelLocationInfoModel> dataList = null;

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up the next
	 * time getView runs.
	 */
	public void setItem(List<AddTravelLocationInfoModel> tlm) {
		this.dataList = tlm;
	}
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AddTravelLocationAdapter(Context context) {
		this.mContext = context;
		dataList = new ArrayList<AddTravelLocationInfoModel>();
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than a particular
		// entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddTravelLocationItemHolder atlih;
		// A fresh row is inflated and its holder injected only once; recycled rows bring their
		// holder back through the view tag.
		if (convertView == null) {
			convertView = View.inflate(this.mContext,
					R.layout.item_add_travel_location, null);
			atlih = new AddTravelLocationItemHolder();
			ViewUtils.inject(atlih, convertView);
			convertView.setTag(atlih);
		} else {
			atlih = (AddTravelLocationItemHolder) convertView.getTag();
		}
		AddTravelLocationInfoModel atlim = this.dataList.get(position);
		atlih.itemAddTravelLocationTitleText.setText(atlim.getTitle());
		atlih.itemAddTravelLocationAddressText.setText(atlim.getAddress());
		if (atlim.getSelected()) {
			atlih.itemAddTravelLocationTypeSelected
					.setImageResource(R.drawable.travel_lable_item_select);
		} else {
			// The image is cleared explicitly because a recycled row may still show the mark from
			// a previously selected entry.
			atlih.itemAddTravelLocationTypeSelected.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * Holder fields are filled by ViewUtils.inject from the view ids in the annotations.
	 */
	public class AddTravelLocationItemHolder {
		@ViewInject(R.id.item_add_travel_location_title_text)
		private TextView itemAddTravelLocationTitleText;
		@ViewInject(R.id.item_add_travel_location_address_text)
		private TextView itemAddTravelLocationAddressText;
		@ViewInject(R.id.item_add_travel_location_type_selected)
		private ImageView itemAddTravelLocationTypeSelected;
	}
}
