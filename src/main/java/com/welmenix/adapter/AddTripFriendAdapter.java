/*
 * Renders trip friends as rows with an avatar, a nickname, a gender icon, a two-state follow
 * button and a text line, and forwards taps to the hosting context. The constructor casts the
 * context to OnListItemMultipleClickListener, so only a context implementing that interface can
 * build the adapter. Each tap reports the row position, an action code and the row's
 * TripFriendInfor. getView reuses rows through a holder kept in the view tag and, on every bind,
 * resets divider layout, section visibility and button state before applying the new friend's
 * data.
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

public class AddTripFriendAdapter extends BaseAdapter {
	private Context mContext;
	private List<TripFriendInfor> mList;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;

	public AddTripFriendAdapter(Context context, List<TripFriendInfor> list) {
		this.mContext = context;
		this.mList = list;
		// One listener serves all rows; the position and action code passed to onClickItem tell
		// which row and which control fired.
		this.onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows expose no item or id here; row data reaches the listener directly as the captured
		// TripFriendInfor.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddTripFriendViewHolder addTripFriendViewHolder;
		if (convertView == null) {
			convertView = View.inflate(this.mContext,
					R.layout.list_trip_friends_item_layout, null);
			addTripFriendViewHolder = new AddTripFriendViewHolder();
			ViewUtils.inject(addTripFriendViewHolder, convertView);
			convertView.setTag(addTripFriendViewHolder);
		} else {
			addTripFriendViewHolder = (AddTripFriendViewHolder) convertView
					.getTag();
		}
		final TripFriendInfor tripFriendInfor = this.mList.get(position);

		// The position marker is hidden in every row of this list.
		addTripFriendViewHolder.imagePosition.setVisibility(View.GONE);

		// Both dividers get a height of DensityUtil.dip2px for 0.5 and the gray background; the
		// header line is hidden further down, so only the row line with its left margin is drawn.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.mContext, 0.5f));
		addTripFriendViewHolder.viewListHeaderTripLine
				.setBackgroundResource(R.color.text_gray11);
		addTripFriendViewHolder.viewListHeaderTripLine.setLayoutParams(lp);
		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.mContext, 0.5f));
		addTripFriendViewHolder.viewListTripLine
				.setBackgroundResource(R.color.text_gray11);
		// The left margin comes from a dimension resource; getDimension returns a float, and the
		// int cast drops the fraction.
		lplp.leftMargin = (int) this.mContext
				.getResources()
				.getDimension(
						R.dimen.activity_list_trip_friends_item_view_margin_left);
		addTripFriendViewHolder.viewListTripLine.setLayoutParams(lplp);
		// Header, footer, header divider and splitter are hidden on every bind, because the shared
		// item layout carries sections this list leaves unused.
		addTripFriendViewHolder.lvItemHeader.setVisibility(View.GONE);
		addTripFriendViewHolder.lvItemFooter.setVisibility(View.GONE);
		addTripFriendViewHolder.viewListHeaderTripLine
				.setVisibility(View.GONE);
		addTripFriendViewHolder.linearItemSpliter.setVisibility(View.GONE);
		addTripFriendViewHolder.viewListTripLine.setVisibility(View.VISIBLE);
		
		// The avatar is loaded from getFu through the shared ImageLoaderHelper with the icon
		// config from BitmapDisplayConfigHelper.
		ImageLoaderHelper
				.GetInstance()
				.display(
						addTripFriendViewHolder.imgUserPhoto,
						tripFriendInfor.getFu(),
						BitmapDisplayConfigHelper.GetInstance()
								.getIconBitmapUtilsConfig());
		// New listeners are set on each bind and capture the final position and tripFriendInfor,
		// so a recycled row reports the friend it currently shows; avatar taps send action code 4.
		addTripFriendViewHolder.imgUserPhoto
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onListItemMultipleClickListener.onClickItem(position, 4,
								tripFriendInfor);
					}
				});
		addTripFriendViewHolder.txtUserName.setText(tripFriendInfor.getNn());
		// Gender 0 shows the female icon, 1 the male icon, and -1 hides the icon while keeping its
		// space; any other value leaves the icon as the recycled row had it.
		if (tripFriendInfor.getGd() == 0) {
			addTripFriendViewHolder.imgSex.setImageResource(R.drawable.female);
			addTripFriendViewHolder.imgSex.setVisibility(View.VISIBLE);
		} else if (tripFriendInfor.getGd() == 1) {
			addTripFriendViewHolder.imgSex.setImageResource(R.drawable.male);
			addTripFriendViewHolder.imgSex.setVisibility(View.VISIBLE);
		} else if (tripFriendInfor.getGd() == -1) {
			addTripFriendViewHolder.imgSex.setVisibility(View.INVISIBLE);
		}

		// The follow value picks the button's two looks: 0 and 1 start as the blue filled button
		// with the add icon and switch to the gray outline, with the cancel icon for 0 and the
		// mutual icon for 1; 2 and 3 start as the gray outline with the cancel or mutual icon and
		// switch to the blue add look. Other values keep the previous styles.
		switch (tripFriendInfor.getFo()) {
		case 0:
			addTripFriendViewHolder.btnConcern
					.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(
							R.drawable.attention_cancel_button_icon);
			break;
		case 1:
			addTripFriendViewHolder.btnConcern
					.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
			break;
		case 2:
			addTripFriendViewHolder.btnConcern
					.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
					.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		case 3:
			addTripFriendViewHolder.btnConcern
					.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
					.setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		}

		// Setting DEFAULT_STATUS after styling means a row reused after its button changed state
		// starts from the default look for the new friend.
		addTripFriendViewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// Taps on the follow button send action code 1 for this row.
		addTripFriendViewHolder.btnConcern
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(position,
								1, tripFriendInfor);
					}
				});
		addTripFriendViewHolder.txtUserTravel.setText(tripFriendInfor
				.getSg());

		return convertView;
	}

	/**
	 * Public holder fields are filled by ViewUtils.inject from the annotated view ids when a row
	 * is first inflated.
	 */
	public class AddTripFriendViewHolder {
		@ViewInject(R.id.view_list_header_trip_line)
		public View viewListHeaderTripLine;
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imgUserPhoto;
		@ViewInject(R.id.image_position)
		public ImageView imagePosition;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.img_sex)
		public ImageView imgSex;
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;
		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader;
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter;
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine;
		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;
	}
}
