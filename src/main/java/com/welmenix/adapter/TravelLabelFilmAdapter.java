/*
 * Binds each film model to a row with its poster, name and an optional release-date line. The
 * poster is requested on every bind with the movie display configuration and a callback created
 * for the icon URL. Rows are recycled through a holder kept as the view's tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.LabelFilmModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TravelLabelFilmAdapter extends BaseImageListAdapter {

	private Context context;
	/**
	 * The empty default is always replaced by the list passed to the only constructor.
	 */
	private List<LabelFilmModel> films = new ArrayList<>();
	
	public TravelLabelFilmAdapter(Context context, List<LabelFilmModel> films){
		this.context = context;
		this.films = films;
	}

	@Override
	public int getCount() {
		return films.size();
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
		TravelLabelFilmViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.view_travel_label_film_item, null);
			holder = new TravelLabelFilmViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else{
			holder = (TravelLabelFilmViewHolder) convertView.getTag();
		}
		final LabelFilmModel film = films.get(position);
		ImageLoaderHelper.GetInstance().display(holder.itemTravelLabelFilmIcon, film.getIcon(), BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(), new IconBitmapLoadCallBack(film.getIcon()));
		holder.itemTravelLabelFilmText.setText(film.getName());
		// An empty date hides the date and the view between it and the name with GONE, collapsing
		// their space; a non-empty date makes both visible again, which recycled rows need.
		if(film.getDate().length() != 0){
			holder.itemTravelLabelFilmCenter.setVisibility(View.VISIBLE);
			holder.itemTravelLabelFilmDate.setVisibility(View.VISIBLE);
			// The last nine characters are cut off, so a 19-character value keeps its first 10; a
			// non-empty date shorter than nine characters makes substring throw.
			holder.itemTravelLabelFilmDate.setText("上映时间：" + film.getDate().substring(0, film.getDate().length() - 9));
		} else{
			holder.itemTravelLabelFilmCenter.setVisibility(View.GONE);
			holder.itemTravelLabelFilmDate.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public static class TravelLabelFilmViewHolder {
		
		@ViewInject(R.id.item_travel_label_film_icon)
		public ImageView itemTravelLabelFilmIcon;
		@ViewInject(R.id.item_travel_label_film_text)
		public TextView itemTravelLabelFilmText;
		@ViewInject(R.id.item_travel_label_film_center)
		public View itemTravelLabelFilmCenter;
		@ViewInject(R.id.item_travel_label_film_date)
		public TextView itemTravelLabelFilmDate;
	}

}
