/*
 * Adapter for a list of TripFriendInfor rows built on BaseImageListAdapter. It uses the same row
 * layout as TogetherFriendsAdapter, plus a gender icon. The constructor casts the context to
 * TogetherFriendsAdapterDelegate, which receives attention-button and avatar taps by position. It
 * also reads five dimension resources once. For the avatar, getView tries getBitmapByPath with the
 * row's getFid() and loads from getFu() only when that returns null. The attention button is
 * hidden on the row whose getFid() equals the stored SPUtil.USERGUID string. On every other row it
 * is resized and styled from getFo().
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.welmenix.util.SPUtil;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class TogetherFriendsListAdapter extends BaseImageListAdapter {
	// 上下文 
	private Context mContext;
	// 数据列表 
	private List<TripFriendInfor> togetherFriendsInfor;
	/**
	 * Pixel sizes cached once in the constructor so that getView does not query resources for
	 * every row; all five start at 0 until then.
	 */
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private int attentionLoadingIconHeight = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文 
	 * @param listTogetherFriends
	 *            成员列表 
	 */
	public TogetherFriendsListAdapter(Context context,
			List<TripFriendInfor> listTogetherFriends) {
		this.mContext = context;
		// Throws ClassCastException at construction if the context does not implement
		// TogetherFriendsAdapterDelegate.
		this.delegate = (TogetherFriendsAdapterDelegate)context;
		this.togetherFriendsInfor = listTogetherFriends;
		// getDimension returns pixels as a float, and the int cast truncates, so 36.75 becomes 36.
		attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		attentionIconWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
		attentionLoadingIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
	}
	
	/**
	 * @return 返回列表大小 
	 */
	@Override
	public int getCount() {
		return togetherFriendsInfor.size();
	}

	/**
	 * @return 根据位置获得对象 
	 */
	@Override
	public Object getItem(int id) {
		// Unlike TogetherFriendsAdapter, this returns the row object itself rather than the
		// position.
		return togetherFriendsInfor.get(id);
	}

	/**
	 * @return 获得每项ID号
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * 获得每项View 
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_together_friends_item_layout, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TripFriendInfor tripFriendInfor = togetherFriendsInfor
				.get(position);
		/****************获取好友头像*************************/
		Bitmap iconBitmap = getBitmapByPath(tripFriendInfor.getFid());
		if(iconBitmap == null){
			//如果本地没有该头像，则获取网络头像
			ImageLoaderHelper.GetInstance().display(viewHolder.togetherFriendsUserIcon, tripFriendInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig()
					, new IconBitmapLoadCallBack(tripFriendInfor.getFid()));
		}else{
			//否则使用本地保存的头像
			viewHolder.togetherFriendsUserIcon.setImageBitmap(getBitmapByPath(""+tripFriendInfor.getFid()));
		}
		viewHolder.togetherFriendsUserName.setText(tripFriendInfor.getNn());
		// A getGd() value of 0 shows the female drawable, and any other value shows the male one.
		viewHolder.togetherFriendsUserGD.setImageResource(tripFriendInfor.getGd() == 0?R.drawable.female:R.drawable.male);
		viewHolder.togetherFriendsUserSignature.setText(tripFriendInfor.getSg());
		
		// Made visible on every bind because a recycled row may have been hidden for the matching
		// user entry.
		viewHolder.togetherFriendsConcern.setVisibility(View.VISIBLE);
		// SPUtil falls back to "" when the USERGUID key is absent. The equals call is made on that
		// stored string, so a null getFid() simply fails to match.
		if(SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(tripFriendInfor.getFid()))
		{
			viewHolder.togetherFriendsConcern.setVisibility(View.GONE);
		}
		else
		{
			// Layout params are reapplied each bind from the cached sizes. The loading icon uses
			// the loading height for both sides, which makes it square.
			viewHolder.togetherFriendsConcern.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(attentionButtonWidth,attentionButtonHeight));
			viewHolder.togetherFriendsConcern.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionIconWidth,attentionIconHeight));
			viewHolder.togetherFriendsConcern.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionLoadingIconHeight,attentionLoadingIconHeight));
			// Cases -2, -1, 0 and 1 set the same six style combinations as cases 0, 1, 2 and 3 in
			// TogetherFriendsAdapter, in that order. Any other value leaves the styles of
			// whichever row last used this button.
			switch (tripFriendInfor.getFo()) 
			{
			case -2:
				viewHolder.togetherFriendsConcern
						.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_add_button_icon)
						.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
				break;

			case -1:
				viewHolder.togetherFriendsConcern
						.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_add_button_icon)
						.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
				break;

			case 0:
				viewHolder.togetherFriendsConcern
						.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
						.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			
			case 1:
				viewHolder.togetherFriendsConcern
						.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
						.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			}
			// Cleared on every bind so that a reused button does not keep the switched or loading
			// state from another row.
			viewHolder.togetherFriendsConcern
					.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			final ViewHolder holder = viewHolder;
			viewHolder.togetherFriendsConcern.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The delegate gets the position and the button, so it can change the button's
					// status once its own work is done.
					delegate.onClickItemAttention(position, holder.togetherFriendsConcern);
				}
			});
		}

		// The avatar listener is set on every row, including the one where the attention button is
		// hidden. This method sets no listener on the row layout itself.
		viewHolder.togetherFriendsUserIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickItemUserIcon(position);
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.together_friends_item_layout)
		public LinearLayout togetherFriendsItemLayout;

		@ViewInject(R.id.together_friends_user_icon)
		public CircularImageView togetherFriendsUserIcon;

		@ViewInject(R.id.together_friends_user_name)
		public TextView togetherFriendsUserName;

		@ViewInject(R.id.together_friends_user_gd)
		public ImageView togetherFriendsUserGD;

		@ViewInject(R.id.together_friends_user_signature)
		public TextView togetherFriendsUserSignature;

		@ViewInject(R.id.together_friends_concern)
		public ImageTextButton togetherFriendsConcern;
	}
	
	/*******************************代理区域***************************************/
	private TogetherFriendsAdapterDelegate delegate = null;
	
	/**
	 * The context passed to the constructor must implement this interface. Both methods receive
	 * the adapter position of the tapped row.
	 */
	public interface TogetherFriendsAdapterDelegate
	{
		/*****************listview中attention button的单击事件*******************/
		public void onClickItemAttention (int position, View v);
		
		/*****************listview中user icon的单击事件*************************/
		public void onClickItemUserIcon (int position);
	}
}
