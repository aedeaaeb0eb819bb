/*
 * Shows a list of FriendsInforModel rows using the item_sort_selected_friend layout. The row list
 * starts empty, and updateListView replaces it and asks the list to redraw. getView inflates a row
 * only when there is no recycled view to reuse, and caches its child lookups in a ViewHolder
 * stored as the view's tag. It then fills in the name, age and sex icon, and loads the avatar
 * through the shared ImageLoaderHelper.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.FriendsInforModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater layoutInflater;
	/**
	 * Starts as an empty list, so getCount returns 0 until updateListView is called.
	 */
	private List<FriendsInforModel> list = null;

	public SearchFriendsAdapter(Context mContext) {

		this.context = mContext;

		this.layoutInflater = LayoutInflater.from(this.context);
		this.list = new ArrayList<FriendsInforModel>();

	}

	/**
	 * The caller's list object itself is kept, not a copy, and it must not be null because
	 * getCount calls size() on it.
	 */
	public void updateListView(List<FriendsInforModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return this.list.size();

	}

	@Override
	public Object getItem(int position) {

		return this.list.get(position);

	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids do not follow an item when the list is replaced.
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.item_sort_selected_friend, null);
			viewHolder.friendIcon = (CircularImageView) convertView
					.findViewById(R.id.iv_head_out);

			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.txt_user_name);

			viewHolder.tvLetter = (TextView) convertView
					.findViewById(R.id.txt_letter);

			viewHolder.titleLine = convertView
					.findViewById(R.id.catalog_line);

			viewHolder.huiDiKaung = convertView
					.findViewById(R.id.view_hui_di_kaung);

			viewHolder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.sort_selected_friends_icon);

			viewHolder.ageText = (TextView) convertView
					.findViewById(R.id.personal_age);

			viewHolder.sexIcon = (ImageView) convertView
					.findViewById(R.id.img_sex);

			// These three views are hidden only when a row is first inflated, and no binding step
			// makes them visible, so recycled rows keep them hidden too.
			viewHolder.selectedIcon.setVisibility(View.GONE);
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.huiDiKaung.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final FriendsInforModel mContent = this.list.get(position);

		viewHolder.tvTitle.setText(mContent.getNn());
		// Concatenating with "" hands setText a String; a bare int would pick the resource-id
		// overload of setText instead.
		viewHolder.ageText.setText("" + mContent.getAg());
		// A getGd() value of 0 picks the female drawable, and any other value picks the male one.
		if (mContent.getGd() == 0) {
			viewHolder.sexIcon.setBackgroundResource(R.drawable.female);
		} else {
			viewHolder.sexIcon.setBackgroundResource(R.drawable.male);
		}
		// The getFu() value is the URI for an asynchronous load into the circular avatar view,
		// using the icon-sized display config.
		ImageLoaderHelper.GetInstance().display(viewHolder.friendIcon,
				mContent.getFu(),
				BitmapDisplayConfigHelper.GetInstance()
						.getIconBitmapUtilsConfig());

		return convertView;

	}

	/**
	 * Holds the child views found at inflation so that rebinding a recycled row skips
	 * findViewById.
	 */
	final static class ViewHolder {
		CircularImageView friendIcon;
		TextView tvLetter;
		TextView tvTitle;
		TextView ageText;
		ImageView sexIcon;
		View titleLine;
		View huiDiKaung;
		ImageView selectedIcon;
	}

}
