/*
 * Binds each activity model to one list row that shows its image, name, start time and place name.
 * Inflated rows are reused through a holder stored as the view's tag. getItem and getItemId both
 * return the position itself, not the model.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TravelLabelActivitiesAdapter extends BaseImageListAdapter{

	private Context context;
	/**
	 * The empty default is always replaced by the constructor's list, which is kept as passed.
	 */
	private List<ActivityMainModel> activities = new ArrayList<>();

	public TravelLabelActivitiesAdapter(Context context, List<ActivityMainModel> activities){
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return this.activities.size();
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
		TravelLabelActivitiesViewHolder holder = null;
		// New rows are inflated and injected once; recycled rows get their holder back from the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_search_activities_item, null);
			holder = new TravelLabelActivitiesViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelLabelActivitiesViewHolder) convertView.getTag();
		}
		final ActivityMainModel activity = this.activities.get(position);
		// The image is requested again on every bind with the arc display configuration, without
		// looking in the base class bitmap cache.
		ImageLoaderHelper.GetInstance().display(holder.searchMoreActivitiesIcon, activity.getImg(), BitmapDisplayConfigHelper.GetInstance().getArcBitmapUtilsConfig());
		holder.searchMoreActivitiesName.setText(activity.getAn());
		// The last three characters of the start time are dropped, so a 19-character value shows
		// its first 16; the value must hold at least three characters or substring throws.
		holder.searchMoreActivitiesDate.setText(activity.getSt().substring(0, activity.getSt().length() - 3));
		holder.searchMoreActivitiesCity.setText(activity.getPn());
		return convertView;
	}
	
	public static class TravelLabelActivitiesViewHolder {
		
		@ViewInject(R.id.search_more_activities_icon)
		public ImageView searchMoreActivitiesIcon;
		@ViewInject(R.id.search_more_activities_name)
		public TextView searchMoreActivitiesName;
		@ViewInject(R.id.search_more_activities_date)
		public TextView searchMoreActivitiesDate;
		@ViewInject(R.id.search_more_activities_city)
		public TextView searchMoreActivitiesCity;
	}

}
