/*
 * Renders travel labels as icon-and-text cells and always adds one blank cell after the real
 * labels. Icons come from the base class bitmap cache when one is stored for the URL, and
 * otherwise are loaded through ImageLoaderHelper with a callback created for that URL. A flag, set
 * only through the three-argument constructor, shows an extra icon on every cell, the blank one
 * included.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.LabelModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TravelLabelAdapter extends BaseImageListAdapter{
	
	private Context context;
	private List<LabelModel> labels = new ArrayList<>();
	/**
	 * Stays false when the two-argument constructor is used.
	 */
	private boolean showIntoIcon = false;
	
	public TravelLabelAdapter(Context context, List<LabelModel> labels){
		this.context = context;
		this.labels = labels;
	}
	
	public TravelLabelAdapter(Context context, List<LabelModel> labels, boolean showIntoIcon){
		this.context = context;
		this.labels = labels;
		this.showIntoIcon = showIntoIcon;
	}

	@Override
	public int getCount() {
		// One cell beyond the labels: 3 labels give 4 cells, and position 3 is the blank one.
		return labels.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelLabelViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_travel_label_item, null);
			holder = new TravelLabelViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelLabelViewHolder) convertView.getTag();
		}
		// Reset first because a recycled view may have been used for the hidden trailing cell.
		convertView.setVisibility(View.VISIBLE);
		if(position >= labels.size()){
			// INVISIBLE keeps the cell's space while showing nothing; its views still carry
			// whatever a recycled view last displayed.
			convertView.setVisibility(View.INVISIBLE);
		} else {
			final LabelModel travelLabel = labels.get(position);
			// A cached bitmap is set directly; otherwise the loader fetches the icon and is given
			// a callback built from the same URL key.
			if(getBitmapByKey(travelLabel.getTgic()) == null){
				ImageLoaderHelper.GetInstance().display(holder.itemTravelLabelIcon, travelLabel.getTgic(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(travelLabel.getTgic()));
			} else{
				holder.itemTravelLabelIcon.setImageBitmap(getBitmapByKey(travelLabel.getTgic()));
			}
			holder.itemTravelLabelText.setText(travelLabel.getTgc());
		}
		// Applied to every cell, including the blank trailing one.
		holder.itemTravelLabelIntoIcon.setVisibility(this.showIntoIcon ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
	
	public static class TravelLabelViewHolder {
		
		@ViewInject(R.id.item_travel_label_icon)
		public ImageView itemTravelLabelIcon;
		@ViewInject(R.id.item_travel_label_text)
		public TextView itemTravelLabelText;
		@ViewInject(R.id.item_travel_label_into_icon)
		public ImageView itemTravelLabelIntoIcon;
	}

}
