/*
 * Shows TripFriendInfor records as white rows of list_trip_friends_item_layout that display a
 * photo, a name and a sex icon. The position area and the follow-button container are hidden on
 * every bind, and this adapter sets no click listeners. getView inflates a row and injects a
 * ViewHolder only when no recycled view is given, and otherwise reuses the holder from the tag.
 * setDataList swaps the backing list; the ListView sees the new list only after the caller also
 * calls notifyDataSetChanged.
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
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class PersonalFriendGetTripFriendAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<TripFriendInfor> listTripFriendInfor = null;
	public PersonalFriendGetTripFriendAdapter(Context context,List<TripFriendInfor> listTripFriendInfor) {
		super();
		this.mContext = context;
		this.listTripFriendInfor = listTripFriendInfor;
	}

	/**
	 * Only replaces the reference. Without a following notifyDataSetChanged, the ListView keeps
	 * its old count and may index past the end of a shorter list.
	 */
	public void setDataList(List<TripFriendInfor> listTripFriendInfor) {
		this.listTripFriendInfor = listTripFriendInfor;
	}

	@Override
	public int getCount() {
		// A null list, whether given to the constructor or to setDataList, throws here; an empty
		// one gives zero rows.
		return listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the position itself as an Integer; records are read from the list by index.
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The white background is set once at inflation, and it persists through recycling because
		// nothing else in this adapter changes it.
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);
			convertView.setBackgroundResource(R.color.white);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder =(ViewHolder)convertView.getTag();
		}

		// get throws IndexOutOfBoundsException when the list shrank without a notifyDataSetChanged
		// call.
		TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);

		//头像
		viewHolder.imageView.setmCircle(true);
		// tripLine and viewListTripLine are both injected from view_list_trip_line, so the VISIBLE
		// calls and the background below all act on one view.
		viewHolder.lvItemHeader.setVisibility(View.GONE);
		viewHolder.lvItemFooter.setVisibility(View.GONE);
		viewHolder.tripLine.setVisibility(View.VISIBLE);
		viewHolder.linearItemSpliter.setVisibility(View.GONE);
		viewHolder.viewHeaderTripLine.setVisibility(View.GONE);
		viewHolder.viewListTripLine.setBackgroundResource(R.color.dikuang_color);
		// Height 1 and margins 5 are raw pixels, because LayoutParams takes pixel values; on a
		// denser screen the line is therefore thinner than a dp-based size would be.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParams.leftMargin = 5;
		layoutParams.rightMargin = 5;
		viewHolder.viewListTripLine.setVisibility(View.VISIBLE);
		viewHolder.viewListTripLine.setLayoutParams(layoutParams);

		// The position area and the follow-button container are hidden on every bind, so no
		// recycled row shows them.
		viewHolder.linearPositionType.setVisibility(View.GONE);
		viewHolder.linearBtnConcern.setVisibility(View.GONE);

		//异步加载头像
		ImageLoaderHelper.GetInstance().display(viewHolder.imageView, tripFriendInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

		// 设置名字
		viewHolder.txtUserName.setText(tripFriendInfor.getNn());

		//性别判定
		if(tripFriendInfor.getGd()==0){
			// The branch chain tests getGd(): 0 shows the female drawable, 1 the male one, and -1
			// clears the drawable with null, leaving the view visible but empty.
			viewHolder.imgSex.setImageResource(R.drawable.female);
		}else if(tripFriendInfor.getGd()==1){
			viewHolder.imgSex.setImageResource(R.drawable.male);
		}else if(tripFriendInfor.getGd()==-1){
			viewHolder.imgSex.setImageDrawable(null);
		}

		// The follow button is styled from getFo() with four cases. 0 and 1 start blue with the
		// add icon; 2 and 3 start gray with the cancel or mutual icon. Each case uses the other
		// color as its switched style.
		switch (tripFriendInfor.getFo()) {
			case 0:
			{
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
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
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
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
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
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
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
						.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			}
		}

		// Resets the button to its default status on every bind, after its styles are chosen.
		viewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.view_list_trip_line)
		public View tripLine;
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView;
		@ViewInject(R.id.linear_btn_concern)
		public LinearLayout linearBtnConcern;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.img_sex)
		public ImageView imgSex;
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;

		@ViewInject(R.id.linear_item)
		public LinearLayout linearItem;

		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader ;
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter ;

		@ViewInject(R.id.linear_position_type)
		public LinearLayout linearPositionType;

		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;

		@ViewInject(R.id.view_list_header_trip_line)
		public View viewHeaderTripLine ;
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine ;
	}
}
