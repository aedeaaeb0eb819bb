/*
 * Binds a list of TripFriendInfor records to rows of the trip-friends item layout, one row per
 * list element. getView inflates a row only when no recycled view is offered, fills a
 * TripFriendInforHolder through xUtils annotation injection, and stores it as the view's tag so
 * later binds skip the lookups. Each bind hides the header, footer and splitter parts, loads the
 * photo, shows the nickname and the getSg text, and styles the follow button from getFo. Clicks on
 * the photo and on the button go to the hosting Context, which must implement
 * OnListItemMultipleClickListener, with the row position, an action code and the item.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class PossiableKnowPersonAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so the caller's list
	 * must not shrink between a count and the binds that follow it.
	 */
	private List<TripFriendInfor> listTripFriendInfor = null;
	private OnListItemMultipleClickListener onListItemMultipleClickListener = null;
	
	public PossiableKnowPersonAdapter(Context context, List<TripFriendInfor> listTripFriendInfor2) {
		mContext = context;
		listTripFriendInfor = listTripFriendInfor2;
		// The cast runs once here, so a Context that does not implement
		// OnListItemMultipleClickListener fails with ClassCastException at construction rather
		// than on the first click.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) mContext;
	}

	@Override
	public int getCount() {
		return listTripFriendInfor.size();
	}

	/**
	 * Returns the position itself rather than the TripFriendInfor, so callers get an Integer; item
	 * data is read with listTripFriendInfor.get.
	 */
	@Override
	public Object getItem(int id) {
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		TripFriendInforHolder tripFriendInforHolder = null;
		// A row is inflated and injected only when the list offers no recycled view; otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.list_trip_friends_item_layout, null);
			tripFriendInforHolder = new TripFriendInforHolder();
			ViewUtils.inject(tripFriendInforHolder, convertView);
			convertView.setTag(tripFriendInforHolder);
		} else {
			tripFriendInforHolder = (TripFriendInforHolder) convertView.getTag();
		}
		
		final TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);
		
		// Header divider spans the full width, with a height computed by DensityUtil.dip2px from
		// 0.5 and a gray background.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil
						.dip2px(mContext, (float) 0.5));
		tripFriendInforHolder.viewListHeaderTripLine.setBackgroundResource(R.color.text_gray11);
		tripFriendInforHolder.viewListHeaderTripLine.setLayoutParams(lp);
		
		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil
						.dip2px(mContext, (float) 0.5));

		tripFriendInforHolder.viewListTripLine
				.setBackgroundResource(R.color.text_gray11);

		// The row divider gets the item's left-margin dimension, while the header divider above
		// has no margin.
		lplp.leftMargin = (int) mContext.getResources().getDimension(
				R.dimen.activity_list_trip_friends_item_view_margin_left);

		tripFriendInforHolder.viewListTripLine.setLayoutParams(lplp);
		
		// These visibilities are reset on every bind because a recycled view may carry any earlier
		// state.
		tripFriendInforHolder.lvItemHeader.setVisibility(View.GONE);
		tripFriendInforHolder.lvItemFooter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListHeaderTripLine.setVisibility(View.GONE);
		tripFriendInforHolder.linearItemSpliter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListTripLine.setVisibility(View.VISIBLE);
		
		ImageLoaderHelper.GetInstance().display(tripFriendInforHolder.imgUserPhoto,tripFriendInfor.getFu(),
				BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		
		// Listeners are reassigned on each bind so a recycled row reports its current position;
		// the photo click passes action code 4 and the item fetched from the list at click time.
		tripFriendInforHolder.imgUserPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onListItemMultipleClickListener.onClickItem(position,4,listTripFriendInfor.get(position));
			}
		});
		
		tripFriendInforHolder.txtUserName.setText(tripFriendInfor.getNn());
		tripFriendInforHolder.imgSex.setVisibility(View.GONE);
		
        // getFo picks one of four style sets: 0 and 1 start blue-filled with the add icon and
        // differ only in the switch icon, while 2 and 3 start gray-outlined and switch to the add
        // icon. Any other value leaves the button styled as the recycled row last was.
        switch (tripFriendInfor.getFo()) {
		case 0:
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_add_button_icon)
			.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
			break;
		case 1:
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_add_button_icon)
			.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
			break;
		case 2:
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
			.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		case 3:
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
			.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		default:
			break;
		}
		// Applied after the style chain so every bind starts the button from DEFAULT_STATUS,
		// whatever state a recycled row held.
		tripFriendInforHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		tripFriendInforHolder.imagePosition.setVisibility(View.GONE);
		tripFriendInforHolder.viewListTripLine.setVisibility(View.GONE);
		tripFriendInforHolder.txtUserTravel.setText(tripFriendInfor.getSg());
		// The button click passes action code 3, which lets the listener tell it apart from the
		// photo click.
		tripFriendInforHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onListItemMultipleClickListener.onClickItem(position,3,listTripFriendInfor.get(position));
			}
		});
		
		return convertView;
	}

	/**
	 * Filled once per inflated row by ViewUtils.inject, which matches each field to the view with
	 * the given id in list_trip_friends_item_layout.
	 */
	public class TripFriendInforHolder {
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imgUserPhoto;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.img_sex)
		public ImageView imgSex;
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine;
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;
		@ViewInject(R.id.image_position)
		public ImageView imagePosition;
		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader;
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter;
		@ViewInject(R.id.view_list_header_trip_line)
		public View viewListHeaderTripLine;
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;
		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;
		
	}
	
}
