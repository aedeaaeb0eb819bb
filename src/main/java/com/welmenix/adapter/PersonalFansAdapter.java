/*
 * Binds a list of TripFriendInfor records to rows of list_trip_friends_item_layout in a ListView,
 * with one row per list entry. getView inflates a row only when no recycled view is given. It
 * caches the row's child views in a TripFriendInforHolder stored as the row's tag, then rewrites
 * every property it uses, so a recycled row shows nothing from its previous item. Taps are
 * forwarded to the Context, which must implement OnClickListViewItemListener: the photo goes to
 * onClickItem and the follow button to onClickItemButton. The button's look comes from getFo(),
 * and the button is hidden when getFid() matches the string stored under SPUtil.USERGUID.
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
import com.welmenix.listener.OnClickListViewIsConcernedListener;
import com.welmenix.listener.OnClickListViewItemListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.view.CircularImageView;

import java.util.List;

/**
 * The list is kept by reference, and getCount reads its size on every call, so changes the caller
 * makes to that list appear once notifyDataSetChanged is called.
 */
public class PersonalFansAdapter extends BaseAdapter {
	private OnClickListViewIsConcernedListener onClickListViewIsConcernedListener ;

	private Context mContext = null;
	private List<TripFriendInfor> listTripFriendInfor = null;
	private OnClickListViewItemListener onClickListViewItemListener;
	public PersonalFansAdapter(Context context,List<TripFriendInfor> listTripFriendInfor) {
		super();
		this.mContext = context;
		this.listTripFriendInfor = listTripFriendInfor;
		// The cast throws ClassCastException at construction if the Context does not implement
		// OnClickListViewItemListener, so only such a host can build this adapter.
		this.onClickListViewItemListener = (OnClickListViewItemListener)context;
	}

	@Override
	public int getCount() {
		// A null list throws here; an empty list gives zero rows, and getView is then never
		// called.
		return listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the position boxed as an Integer, so the record at that position is only
		// reachable through the list itself.
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TripFriendInforHolder tripFriendInforHolder ;
		// Inflation and view lookup happen only for a new row: ViewUtils.inject fills each
		// @ViewInject field from convertView by its id, and the holder kept in the tag lets
		// recycled rows skip that lookup.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);

			tripFriendInforHolder = new TripFriendInforHolder();
			ViewUtils.inject(tripFriendInforHolder, convertView);
			convertView.setTag(tripFriendInforHolder);
		}else{
			tripFriendInforHolder = (TripFriendInforHolder)convertView.getTag();
		}

		// If the list shrank without notifyDataSetChanged, the ListView still asks for the old
		// count and get throws IndexOutOfBoundsException.
		final TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);
		// Both divider lines get fresh LayoutParams on every bind, 0.5 dp converted to pixels by
		// DensityUtil; the lower line is also indented by a dimension resource, which getDimension
		// returns in pixels and the cast truncates.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 0.5f)) ;
		tripFriendInforHolder.viewListHeaderTripLine.setBackgroundResource(R.color.text_gray11);
		tripFriendInforHolder.viewListHeaderTripLine.setLayoutParams(lp);

		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 0.5f)) ;
		tripFriendInforHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
		lplp.leftMargin = (int)mContext.getResources().getDimension(R.dimen.activity_list_trip_friends_item_view_margin_left);
		tripFriendInforHolder.viewListTripLine.setLayoutParams(lplp);
		// The header, footer, header line and splitter are hidden and the lower line is shown on
		// each bind, so a recycled row always ends in the same plain style.
		tripFriendInforHolder.lvItemHeader.setVisibility(View.GONE);
		tripFriendInforHolder.lvItemFooter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListHeaderTripLine.setVisibility(View.GONE);
		tripFriendInforHolder.linearItemSpliter.setVisibility(View.GONE);
		tripFriendInforHolder.viewListTripLine.setVisibility(View.VISIBLE);
		ImageLoaderHelper.GetInstance().display(tripFriendInforHolder.imgUserPhoto,tripFriendInfor.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		// A new listener is made on each bind and captures this call's final position, so a
		// recycled photo view reports the row it now shows.
		tripFriendInforHolder.imgUserPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onClickListViewItemListener.onClickItem(position, null);
			}
		});
		tripFriendInforHolder.txtUserName.setText(tripFriendInfor.getNn());//名称
		tripFriendInforHolder.txtUserTravel.setText(tripFriendInfor.getSg());//标签
		// The position icon is hidden. The sex icon below then follows getGd(): 0 shows the female
		// drawable, 1 the male one, and -1 makes it INVISIBLE, which keeps its space in the
		// layout.
		tripFriendInforHolder.imagePosition.setVisibility(View.GONE);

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

		// The follow button is made INVISIBLE (space kept) when getFid() equals the stored
		// SPUtil.USERGUID string, and VISIBLE otherwise; both branches set it because the row may
		// be recycled.
		if(SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(tripFriendInfor.getFid())){
			tripFriendInforHolder.btnConcern.setVisibility(View.INVISIBLE);
		}else{
			tripFriendInforHolder.btnConcern.setVisibility(View.VISIBLE);
		}



		// getFo() picks the default and switched styles. 0 and 1 start blue-filled with the add
		// icon and switch to gray with the cancel icon (0) or the mutual icon (1). 2 and 3 start
		// gray with the cancel icon (2) or the mutual icon (3) and switch to blue with the add
		// icon. Any other value leaves the styles the recycled button already had.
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

		// Runs after the styles are chosen, so the button starts this row in its default status
		// rather than the status a previous row left.
		tripFriendInforHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// Captures position like the photo listener; the host receives only the index and has to
		// fetch the record from its own list.
		tripFriendInforHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListViewItemListener.onClickItemButton(position);
			}
		});

		return convertView;
	}

	public class TripFriendInforHolder {
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imgUserPhoto ;
		@ViewInject(R.id.image_position)
		public ImageView imagePosition;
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
