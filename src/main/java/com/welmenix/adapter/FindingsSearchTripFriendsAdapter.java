/*
 * Shows trip friends as list rows with an avatar, name, gender icon, short text and a follow
 * button whose look depends on the friend's fo value. The context passed to the constructor is
 * also the delegate. Avatar and button taps go back to it with the row position, which is also the
 * index into the friend list. getView reuses rows through a ViewHolder filled by xUtils injection,
 * so each bind sets again every view it changes.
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

public class FindingsSearchTripFriendsAdapter extends BaseAdapter {

	/**
	 * Taken from the constructor's context; receives the avatar and follow-button taps of every
	 * row.
	 */
	private FindingsSearchFriendsAdapterDelegate delegate = null;
	private Context mContext;
	private List<TripFriendInfor> listTripFriendInfor;
	
	private ImageLoaderHelper mBitmapUtils;
	
	/**
	 * The context must implement FindingsSearchFriendsAdapterDelegate, or the cast throws
	 * ClassCastException here. The list is kept by reference, so getCount and getView read it as
	 * it stands.
	 */
	public FindingsSearchTripFriendsAdapter(Context ct,List<TripFriendInfor> listtripFriendInfor) {
		this.mContext 						=ct;
		this.listTripFriendInfor 			=listtripFriendInfor;
		this.delegate						=(FindingsSearchFriendsAdapterDelegate) ct;
	}
	
	/**
	 * Only swaps the list reference; rows show the new data after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setDataList(List<TripFriendInfor> listTripFriendModel){
		this.listTripFriendInfor			=listTripFriendModel;
	}

	@Override
	public int getCount() {
		return listTripFriendInfor.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means a new row: inflate it, inject the holder fields from their
		// @ViewInject ids, and keep the holder in the tag so later reuse skips the lookups.
		if(convertView==null){
			convertView							=View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);
			convertView.setBackgroundResource(R.color.main_background_color);
			holder								=new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder								=(ViewHolder) convertView.getTag();
		}
		final TripFriendInfor tripFriendInfor 	=listTripFriendInfor.get(position);
		
		// Rows are recycled, so every visibility is set on each bind, not only at inflation.
		// tripLine and viewListTripLine are injected from the same id, so both calls target one
		// view.
		holder.imageView.setmCircle(true);
		holder.lvItemHeader.setVisibility(View.GONE);
		holder.lvItemFooter.setVisibility(View.GONE);
		holder.tripLine.setVisibility(View.VISIBLE);
		holder.linearItemSpliter.setVisibility(View.GONE);
		holder.viewHeaderTripLine.setVisibility(View.GONE);
		holder.viewListTripLine.setVisibility(View.VISIBLE);
		holder.linearPositionType.setVisibility(View.GONE);
		
		ImageLoaderHelper.GetInstance().display(holder.imageView,tripFriendInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		// A new listener is set on each bind and captures this position, so a recycled row reports
		// its current item rather than the one it showed before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickItemUserIcon(position);
			}
		});
		
		holder.txtUserName.setText(tripFriendInfor.getNn());
		// Only 0 and 1 set an icon. Any other value leaves the image view empty.
		holder.imgSex.setImageDrawable(null);
		if(tripFriendInfor.getGd()==0){//女
			holder.imgSex.setImageResource(R.drawable.female);
		}else if(tripFriendInfor.getGd()==1){//男
			holder.imgSex.setImageResource(R.drawable.male);
		}else if(tripFriendInfor.getGd()==-1){//未知
			
		}
		
		holder.imgPosition.setVisibility(View.INVISIBLE);
		holder.txtUserTravel.setText(tripFriendInfor.getSg());
		
		// For -2 and -1 the button starts blue with the add icon and switches to gray with the
		// cancel icon (-2) or the mutual icon (-1). For 0 and 1 it starts gray with the cancel or
		// mutual icon and switches to blue with add. Any other value sets no styles, so the button
		// keeps the styles from the row's earlier item.
		switch(tripFriendInfor.getFo()){
		
		case -2:
			holder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style).setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_add_button_icon).setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
			break;
		case -1:
			holder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style).setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_add_button_icon).setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
			break;
		case 0:
			holder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style).setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_cancel_button_icon).setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		case 1:
			holder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style).setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
			.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style).setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
			.setDefaultIconStyle(R.drawable.attention_mutual_button_icon).setSwitchIconStyle(R.drawable.attention_add_button_icon);
			break;
		
			
		}
		
		// Set on every bind after the styles, since the row may be recycled from an item whose
		// button was left in another status.
		holder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// A final copy lets the anonymous listener capture the holder. The delegate gets this
		// row's button along with the position.
		final ViewHolder hold 		=holder;
		holder.btnConcern.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				delegate.onClickItemAttention(position,hold.btnConcern);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Implemented by the adapter's context; the position given is an index into the current friend
	 * list.
	 */
	public interface FindingsSearchFriendsAdapterDelegate{
		abstract public void onClickItemAttention(int position,View v);
		
		abstract public void onClickItemUserIcon(int position);
	}
	
	public class ViewHolder {
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;

		// 分割线
		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;
		
		@ViewInject(R.id.linear_item)
		public LinearLayout linearItem;

		// 用户头像
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView;

		// 地理位置类别
		@ViewInject(R.id.linear_position_type)
		public LinearLayout linearPositionType;

		// 用户名字
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;

		// 用户性别
		@ViewInject(R.id.img_sex)
		public ImageView imgSex;

		// 图标位置
		@ViewInject(R.id.image_position)
		public ImageView imgPosition;

		// 用户短描述
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;

		// 第一个下划线
		@ViewInject(R.id.view_list_trip_line)
		public View tripLine;
		
		// 下拉底部
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter;

		// 下拉头部
		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader;
		
		//顶部间隔线
		@ViewInject(R.id.view_list_header_trip_line)
		public View viewHeaderTripLine;
		
		//去上顶部间隔线
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine;
	}
}
