/*
 * Binds TripFriendInfor records to rows of list_trip_friends_item_layout in a ListView. A row is
 * inflated, and its views injected into a TripFriendInforHolder, only when no convertView is
 * given; the holder travels in the row's tag and is reused on recycling. Every bind rewrites the
 * divider lines, the visibilities, the photo, the name, the sex icon and the follow button's
 * styles. A tap on the follow button calls onClickItem on the Context, which must implement
 * OnClickListViewItemListener; the photo gets no listener.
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
import com.welmenix.listener.OnClickListViewItemListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

/**
 * The list passed in is used directly as the data source, and getCount reads its size each time it
 * is called.
 */
public class PersonalFansSearchAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<TripFriendInfor> listTripFriendInfor = null;
	private OnClickListViewItemListener onClickListViewItemListener;
	public PersonalFansSearchAdapter(Context context,List<TripFriendInfor> listTripFriendInfor) {
		super();
		this.mContext = context;
		this.listTripFriendInfor = listTripFriendInfor;
		// The cast throws ClassCastException when the adapter is built from a Context that is not
		// an OnClickListViewItemListener.
		this.onClickListViewItemListener = (OnClickListViewItemListener)context;
	}

	@Override
	public int getCount() {
		// A null list throws here; an empty list yields no rows.
		return listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the position boxed as an Integer; the TripFriendInfor for that position has to
		// be read from the list.
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TripFriendInforHolder tripFriendInforHolder ;
		// ViewUtils.inject fills the holder's @ViewInject fields by id once per inflated row;
		// recycled rows take the holder from their tag instead.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);

			tripFriendInforHolder = new TripFriendInforHolder();
			ViewUtils.inject(tripFriendInforHolder, convertView);
			convertView.setTag(tripFriendInforHolder);
		}else{
			tripFriendInforHolder = (TripFriendInforHolder)convertView.getTag();
		}

		// get throws IndexOutOfBoundsException if the list shrank without notifyDataSetChanged,
		// because the ListView still uses the old count.
		final TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);
		// Each divider gets its own new LayoutParams, 0.5 dp in pixels via DensityUtil; the lower
		// one is indented by a dimension resource truncated to whole pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 0.5f)) ;
		tripFriendInforHolder.viewListHeaderTripLine.setBackgroundResource(R.color.text_gray11);
		tripFriendInforHolder.viewListHeaderTripLine.setLayoutParams(lp);

		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 0.5f)) ;
		tripFriendInforHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
		lplp.leftMargin = (int)mContext.getResources().getDimension(R.dimen.activity_list_trip_friends_item_view_margin_left);
		tripFriendInforHolder.viewListTripLine.setLayoutParams(lplp);
		// The same visibility set is applied on every bind, so a recycled row never keeps a
		// header, footer or splitter.
		tripFriendInforHolder.lvItemHeader.setVisibility(View.GONE);
		tripFriendInforHolder.lvItemFooter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListHeaderTripLine.setVisibility(View.GONE);
		tripFriendInforHolder.linearItemSpliter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListTripLine.setVisibility(View.VISIBLE);
		// getFu() is passed to ImageLoaderHelper together with the shared icon config, and the
		// image is filled into the photo view.
		ImageLoaderHelper.GetInstance().display(tripFriendInforHolder.imgUserPhoto,tripFriendInfor.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		// getNn() fills the name. The sex icon below follows getGd(): 0 shows the female drawable,
		// 1 the male one, and -1 makes it INVISIBLE while keeping its space.
		tripFriendInforHolder.txtUserName.setText(tripFriendInfor.getNn());//名称

		//性别判定
		if(tripFriendInfor.getGd()==0){
			tripFriendInforHolder.imgSex.setVisibility(View.VISIBLE);
			tripFriendInforHolder.imgSex.setImageResource(R.drawable.female);
		}else if(tripFriendInfor.getGd()==1){
			tripFriendInforHolder.imgSex.setVisibility(View.VISIBLE);
			tripFriendInforHolder.imgSex.setImageResource(R.drawable.male);
		}else if(tripFriendInfor.getGd()==-1){
			tripFriendInforHolder.imgSex.setVisibility(View.INVISIBLE);
		}

		// getFo() chooses the button styles: 0 and 1 begin blue with the add icon, and 2 and 3
		// begin gray with the cancel or mutual icon. Each case swaps to the other color as its
		// switched style.
		switch (tripFriendInfor.getFo()) {
		case 0:
		{
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
			break;
		}
		case 1:
		{
			// UI设置
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
			break;
		}
		case 2:
		{
			// UI设置
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
					.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		}
		case 3:
		{
			// UI设置
			tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
					.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		}
		}

		// Set after the styles, so each bind starts the button in its default status whatever a
		// recycled row left.
		tripFriendInforHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// The listener captures this bind's final position and reports it through onClickItem with
		// a null second argument, the same callback the host uses for item taps.
		tripFriendInforHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListViewItemListener.onClickItem(position, null);
			}
		});

		return convertView;
	}

	public class TripFriendInforHolder {
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imgUserPhoto ;
		@ViewInject(R.id.img_sex)
		public ImageView imgSex ;
		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader ;
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter ;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName ;
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel ;
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern ;

		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;

		@ViewInject(R.id.view_list_header_trip_line)
		public View viewListHeaderTripLine ;
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine ;
	}
}
