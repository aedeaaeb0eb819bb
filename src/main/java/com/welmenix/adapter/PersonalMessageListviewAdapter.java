/*
 * Renders one row per TripFriendUnReadMessageModle: avatar, name, last message, formatted time and
 * an unread-count badge. Pinned items get a gray background. Taps and long presses go to the
 * hosting context as an OnListItemMultipleClickListener with codes 4 and 5. The avatar first tries
 * getBitmapByPath, inherited from BaseImageListAdapter, and falls back to ImageLoaderHelper when
 * that returns null.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TripFriendUnReadMessageModle;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Tool;
import com.welmenix.view.BadgeView;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class PersonalMessageListviewAdapter extends BaseImageListAdapter
{
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private Context mContext;
	private List<TripFriendUnReadMessageModle> listTripFriendUnReadMessageModle;

	public PersonalMessageListviewAdapter(Context context,
			List<TripFriendUnReadMessageModle> listTripFriendUnReadMessageModleCopy)
	{
		mContext = context;
		listTripFriendUnReadMessageModle = listTripFriendUnReadMessageModleCopy;
		// The context must implement OnListItemMultipleClickListener or this cast throws
		// ClassCastException.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
	}

	@Override
	public int getCount()
	{
		return listTripFriendUnReadMessageModle.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public class ViewHolder
	{
		@ViewInject(R.id.personal_message_item_linear)
		public LinearLayout personalMessageItemLinear;
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView; // 用户的头像
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.txt_message)
		public TextView txtMessage;
		@ViewInject(R.id.txt_time)
		public TextView txtTime;
		@ViewInject(R.id.badge_view_item_letter)
		public BadgeView badgeViewItemLetter;
		@ViewInject(R.id.personal_message_main_linear_layout)
		public LinearLayout personalMessageMainLinearLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = View.inflate(mContext,
					R.layout.personal_message_item_layout, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置item的数据
		final TripFriendUnReadMessageModle tripFriendUnReadMessageModle = listTripFriendUnReadMessageModle
				.get(position);
		// 用户的头像
		if (getBitmapByPath(tripFriendUnReadMessageModle.getTripFriendUserIcon()) == null)
		{
			ImageLoaderHelper.GetInstance().display(viewHolder.imageView,
					tripFriendUnReadMessageModle.getTripFriendUserIcon(),
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig());
		}
		else
		{
			viewHolder.imageView.setImageBitmap(getBitmapByPath(tripFriendUnReadMessageModle
					.getTripFriendUserIcon()));
		}
		// The count must parse as an integer, otherwise NumberFormatException is thrown. Values
		// above zero show the badge, and zero or negative hide it with GONE.
		if (Integer.parseInt(tripFriendUnReadMessageModle
				.getTripFriendMessageCount()) > 0)
		{
			// 设置提醒有多少条未读消息
			viewHolder.badgeViewItemLetter.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.badgeViewItemLetter.setVisibility(View.GONE);
		}
		// The badge text is set to the raw count string even when the badge is hidden.
		viewHolder.badgeViewItemLetter.setText(""
				+ tripFriendUnReadMessageModle.getTripFriendMessageCount());
		// 用户的名字
		viewHolder.txtUserName.setText(tripFriendUnReadMessageModle
				.getTripFriendName());
		// 最近一条消息的标题
		viewHolder.txtMessage.setText(tripFriendUnReadMessageModle
				.getTripFriendMessage());
		// Logs the message text on every getView call.
		ScreenOutput.logE("擦擦擦："
				+ "getView---"
				+ tripFriendUnReadMessageModle.getTripFriendMessage());
		// 时间的格式化
		viewHolder.txtTime.setText(Tool
				.getFormatMessageTime(tripFriendUnReadMessageModle
						.getTripFriendMessageTime()));
		// 置顶的消息使用灰色背景
		if (tripFriendUnReadMessageModle.getIsStick() == 0)
		{
			viewHolder.personalMessageMainLinearLayout
					.setBackgroundResource(R.color.white);
		}
		else
		{
			viewHolder.personalMessageMainLinearLayout
					.setBackgroundResource(R.color.triphare_gray_background_color);
		}
		// Both listeners read list.get(position) when fired, not when bound. If the list changes
		// before a redraw, they get whatever item is at that index then.
		viewHolder.personalMessageItemLinear
				.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						// 长按的操作
						onListItemMultipleClickListener
								.onClickItem(
										position,
										5,
										listTripFriendUnReadMessageModle
												.get(position));
						return true;
					}
				});
		viewHolder.personalMessageItemLinear
				.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// 短按的操作
						onListItemMultipleClickListener
								.onClickItem(
										position,
										4,
										listTripFriendUnReadMessageModle
												.get(position));
					}
				});
		return convertView;
	}
}
