/*
 * Binds a list of TripFriendInfor entries to rows that show an avatar, a name, a gender icon, a
 * signature line and a follow button. The constructor casts the context to both listener
 * interfaces, so the hosting context must implement both or construction fails with a
 * ClassCastException. getView reuses rows through a ViewHolder whose fields xUtils injects. On
 * every bind it resets visibility, button styles and listeners so a recycled row keeps nothing
 * from its last position. Avatar, follow-button and row taps go back to those listeners with the
 * row position and a code (7, 0 or -1).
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
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class ListTripFriendsAdapter extends BaseAdapter{
	private Context mContext;
	private List<TripFriendInfor> listTripFriendInfor;
	
	private OnClickListViewIsConcernedListener onClickListViewIsConcernedListener;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	
	public ListTripFriendsAdapter(Context context,List<TripFriendInfor> listTripFriendInfor){
		this.mContext = context;
		this.listTripFriendInfor = listTripFriendInfor;
		// Both listeners are the same context object seen through two interfaces; an unimplemented
		// interface throws here rather than on the first tap.
		onClickListViewIsConcernedListener = (OnClickListViewIsConcernedListener) context;
		onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
	}
	
	/**
	 * Only the reference is replaced; the list view does not redraw until the caller notifies the
	 * adapter of the change.
	 */
	public void setDataList(List<TripFriendInfor> listData){
		this.listTripFriendInfor = listData;
	}
	
	@Override
	public int getCount() {
		return this.listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int id) {
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is stored in the tag; otherwise the stored holder is reused.
		if(convertView == null){
			convertView = View.inflate(this.mContext,R.layout.list_trip_friends_item_layout,null);
			convertView.setBackgroundResource(R.color.main_background_color);
			viewHolder = new ViewHolder();
			// ViewUtils.inject fills each @ViewInject field of the holder with the child view
			// whose id matches, found inside convertView.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous click listeners below can capture this row's entry along
		// with position.
		final TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);
		viewHolder.imageView.setmCircle(true);
		// A new listener is set on every bind, replacing the one from the row's previous position,
		// so a tap reports the position currently shown.
		viewHolder.imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 
				onListItemMultipleClickListener.onClickItem(position,7,tripFriendInfor);
			}
		}
		);
		
		// Header, footer and splitter are hidden and the list line shown on every bind, because a
		// recycled row may arrive in any state.
		viewHolder.lvItemHeader.setVisibility(View.GONE);
	    viewHolder.lvItemFooter.setVisibility(View.GONE);
		// tripLine and viewListTripLine inject the same view id, so this line and the one below
		// act on the same view.
		viewHolder.tripLine.setVisibility(View.VISIBLE);
		viewHolder.linearItemSpliter.setVisibility(View.GONE);
		
		viewHolder.viewHeaderTripLine.setVisibility(View.GONE);
		viewHolder.viewListTripLine.setVisibility(View.VISIBLE);
		
		ImageLoaderHelper.GetInstance().display(viewHolder.imageView,tripFriendInfor.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		
		viewHolder.txtUserName.setText(tripFriendInfor.getNn());
		
		// Only 0 and 1 set a gender drawable on imgSex, and -1 clears it. Any other value leaves
		// the drawable the recycled row already had.
		if(tripFriendInfor.getGd() == 0){
			viewHolder.imgSex.setImageResource(R.drawable.female);
		}else if(tripFriendInfor.getGd() == 1){
			viewHolder.imgSex.setImageResource(R.drawable.male);
		}else if(tripFriendInfor.getGd() == -1){
			viewHolder.imgSex.setImageDrawable(null);
			 
		}
		
		viewHolder.imgPosition.setVisibility(View.GONE);
		
		viewHolder.txtUserTravel.setText(tripFriendInfor.getSg());
		 
        // Cases 0 and 1 start with the blue filled style and add icon and switch to the gray
        // outline with a cancel (0) or mutual (1) icon. Cases 2 and 3 start gray with a cancel (2)
        // or mutual (3) icon and switch to blue with the add icon. Any other value keeps the
        // styles the recycled row already had.
        switch(tripFriendInfor.getFo()){
        case 0: 
        	viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_add_button_icon)
            .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
        	break;
        case 1:
        	viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_add_button_icon)
            .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
        	break;
        case 2:
        	viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
            .setSwitchIconStyle(R.drawable.attention_add_button_icon);
        	break;
        case 3:
        	viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
            .setSwitchIconStyle(R.drawable.attention_add_button_icon);
        	break;
        } 
        
        // Returns the button to its default status so a switched or loading state from the row's
        // previous use does not carry over.
        viewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
        // The logged-in user cannot follow themselves
        if(SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(tripFriendInfor.getFid())){
        	// INVISIBLE keeps the button's space, so the row layout stays the same width as the
        	// other rows.
        	viewHolder.btnConcern.setVisibility(View.INVISIBLE);
        	// The listener is removed as well as hidden, so a recycled row cannot dispatch a
        	// follow tap for this user.
        	viewHolder.btnConcern.setOnClickListener(null);
        }else{
        	viewHolder.btnConcern.setVisibility(View.VISIBLE);
        	viewHolder.btnConcern.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				onClickListViewIsConcernedListener.onIsConcernedClickListener(position,0,v);
    			}
        	});
        }
        
		// The row tap uses the same callback as the follow button, but with -1 in place of 0, so
		// the listener tells them apart by the second argument.
		viewHolder.linearItem.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onClickListViewIsConcernedListener.onIsConcernedClickListener(position,-1,v);				
			}

		});
		return convertView;
	}

	/**
	 * Holds the row's child views so getView skips id lookups on reuse; its fields are set only by
	 * ViewUtils.inject.
	 */
	public class ViewHolder {

		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;

		@ViewInject(R.id.view_list_header_trip_line)
		public View viewHeaderTripLine;

		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine;

		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader;

		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter;

		@ViewInject(R.id.view_list_trip_line)
		public View tripLine;

		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView;

		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;

		@ViewInject(R.id.img_sex)
		public ImageView imgSex;

		@ViewInject(R.id.image_position)
		public ImageView imgPosition;

		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;

		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;
		
		@ViewInject(R.id.linear_item)
		public LinearLayout linearItem;
	}

}
