/*
 * Shows a list of image paths as thumbnails; a path equal to the marker add_icon shows a styled
 * empty tile instead. setList swaps the backing list, and getView reads that list by position.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class CreateDepartureImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> pathList = null;
	
	public CreateDepartureImageAdapter(Context context) {
		this.mContext = context;
		pathList = new ArrayList<String>();
	}
	
	/**
	 * Keeps the caller's list itself, without copying it or refreshing the view. The caller must
	 * notify the adapter afterwards for the change to show.
	 */
	public void setList(List<String> list) {
		pathList = list;
	}
	
	@Override
	public int getCount() {
		return pathList.size();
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
		CreateDepartureAddImageHolder holder;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_create_departure_image, null);
			holder = new CreateDepartureAddImageHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CreateDepartureAddImageHolder) convertView.getTag();
		}

		final String path = pathList.get(position);

		if(path.equals("add_icon")) {
			// The drawable is cleared first because a recycled view may still hold a thumbnail
			// from an earlier path.
			holder.createDepartureAddImage.setImageDrawable(null);
			holder.createDepartureAddImage.setBackgroundResource(R.drawable.item_editor_travel_image_bg_style);
			holder.createDepartureAddImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
		} else {
			ImageLoaderHelper.GetInstance().display(holder.createDepartureAddImage, path, BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
		}
		
		return convertView;
	}
	
	public class CreateDepartureAddImageHolder {
		@ViewInject(R.id.create_departure_add_image)
		private ImageView createDepartureAddImage;
	}

}
