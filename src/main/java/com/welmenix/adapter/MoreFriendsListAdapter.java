/*
 * Binds TripFriendInfor entries to rows with an avatar, a name, a gender icon, an optional
 * signature and a follow button. The constructor casts the context to MoreFriendsAdapterDelegate
 * and reads five dimension resources once. getView applies those sizes to the follow button's
 * parts on every bind. Avatar and row taps both call onClickItemUserIcon, and the follow button
 * calls onClickItemAttention with the button itself. The fo value from -2 to 1 chooses the
 * button's default and switched styles.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class MoreFriendsListAdapter extends BaseImageListAdapter{

	private Context mContext;
	
	private List<TripFriendInfor> moreFriendsInfor;
	
	private boolean isSignature = false;
	
	private MoreFriendsAdapterDelegate delegate = null;
	
	public MoreFriendsListAdapter(Context context,List<TripFriendInfor> friendsInfor,boolean isSignature){
		mContext = context;
		// The context must implement MoreFriendsAdapterDelegate, or this cast throws a
		// ClassCastException.
		delegate = (MoreFriendsAdapterDelegate)context;
		this.isSignature = isSignature;
		moreFriendsInfor = friendsInfor;
		// getDimension returns pixels as a float, and the int cast drops the fraction, so 72.6
		// becomes 72. These fields are declared lower down, but their zero initializers run before
		// this constructor body, so the values set here stay.
		attentionButtonWidth = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		attentionIconWidth = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
		attentionLoadingIconHeight = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
	}

	@Override
	public int getCount() {
		return moreFriendsInfor.size();
	}

	@Override
	public Object getItem(int id) {
		return moreFriendsInfor.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup group) {
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(mContext,R.layout.list_together_friends_item_layout, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);			
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		TripFriendInfor friendInfor = moreFriendsInfor.get(position);	
		
		if(getBitmapByPath(friendInfor.getFu()) == null)
		{
			ImageLoaderHelper.GetInstance().display(viewHolder.togetherFriendsUserIcon, friendInfor.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new ImageBitmapLoadCallBack(friendInfor.getFu()));
		}
		else
		{
			viewHolder.togetherFriendsUserIcon.setImageBitmap(getBitmapByPath(friendInfor.getFu()));
		}
		
		viewHolder.togetherFriendsUserName.setText(friendInfor.getNn());
		// Only 0 gives the female icon; every other value, -1 included, gives the male icon.
		viewHolder.togetherFriendsUserGD.setImageResource(friendInfor.getGd() == 0 ? R.drawable.female:R.drawable.male);
		// isSignature is fixed at construction, so every row either shows its signature or hides
		// it.
		if(isSignature){
			viewHolder.togetherriendsUserSignature.setVisibility(View.VISIBLE);
			viewHolder.togetherriendsUserSignature.setText(friendInfor.getSg());
		}else{
			viewHolder.togetherriendsUserSignature.setVisibility(View.GONE);
		}
		
		// New LayoutParams are set on every bind. The loading icon uses the loading height for
		// both width and height, so it is always square.
		viewHolder.togetherFriendsConcern.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(attentionButtonWidth, attentionButtonHeight));
		viewHolder.togetherFriendsConcern.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionIconWidth, attentionIconHeight));
		viewHolder.togetherFriendsConcern.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionLoadingIconHeight, attentionLoadingIconHeight));
		
		// A row tap and an avatar tap both call onClickItemUserIcon, so the delegate cannot tell
		// them apart.
		viewHolder.togetherFriendsItemLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				delegate.onClickItemUserIcon(position);
			}
		});
		
		// Cases -2 and -1 start blue with the add icon and switch to gray with a cancel (-2) or
		// mutual (-1) icon. Cases 0 and 1 start gray with a cancel (0) or mutual (1) icon and
		// switch to blue with the add icon. Any other value keeps the recycled row's previous
		// styles.
		switch(friendInfor.getFo()){
        case -2: 
        	viewHolder.togetherFriendsConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_add_button_icon)
            .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
        	break;
        case -1:
        	viewHolder.togetherFriendsConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_add_button_icon)
            .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
        	break;
        case 0:
        	viewHolder.togetherFriendsConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
            .setSwitchIconStyle(R.drawable.attention_add_button_icon);
        	break;
        case 1:
        	viewHolder.togetherFriendsConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
            .setSwitchIconStyle(R.drawable.attention_add_button_icon);
        	break;
        }
		
		// Clears any switched or loading state left on the recycled button.
		viewHolder.togetherFriendsConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		
		viewHolder.togetherFriendsUserIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				delegate.onClickItemUserIcon(position);
			}
		});
		viewHolder.togetherFriendsConcern.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The holder is final and belongs to this row, so the delegate receives the button
				// that was actually tapped.
				delegate.onClickItemAttention(position,viewHolder.togetherFriendsConcern);				
			}
		});	
		
		return convertView;
	}
	/**
	 * Pixel sizes read from resources in the constructor; they stay 0 only until the constructor
	 * body runs.
	 */
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private int attentionLoadingIconHeight = 0;
	
	public class ViewHolder{
		@ViewInject(R.id.together_friends_user_icon)
		public CircularImageView togetherFriendsUserIcon;
		
		@ViewInject(R.id.together_friends_user_name)
		public TextView togetherFriendsUserName;
		
		@ViewInject(R.id.together_friends_user_gd)
		public ImageView togetherFriendsUserGD;
		
		@ViewInject(R.id.together_friends_user_signature)
		public TextView togetherriendsUserSignature;
		
		@ViewInject(R.id.together_friends_concern)
		public ImageTextButton togetherFriendsConcern;
		
		@ViewInject(R.id.together_friends_item_layout)
		public LinearLayout togetherFriendsItemLayout;
	}
	
	/**
	 * Implemented by the context passed to the constructor; the position argument is the index
	 * into the list given to this adapter.
	 */
	public interface MoreFriendsAdapterDelegate{
		public void onClickItemUserIcon(int position);
		public void onClickItemAttention(int position,View view);
	}

	/**
	 * Every row reports itself enabled, so the list treats all rows as clickable and selectable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	} 
}
