/*
 * Renders a list of reminder messages, one row per PersonalRemindMessageInfor. Each row shows the
 * sender's avatar, name, an unread dot, an operation sentence picked by the numeric ty field, the
 * message body and a formatted time. Clicks and long clicks are passed to the hosting context as
 * an OnListItemMultipleClickListener. Each call passes the row position, an action code and the
 * row's model object. Views are cached per row through xUtils annotation injection and reused from
 * convertView.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.Tool;
import com.welmenix.view.BadgeView;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class PersonalMessageBellListviewAdapter extends BaseAdapter
{
	/**
	 * Taken from the context in the constructor, so the context must implement this listener.
	 */
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private Context mContext;
	private List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor;

	public PersonalMessageBellListviewAdapter(Context context,
			List<PersonalRemindMessageInfor> listCopy)
	{
		mContext = context;
		// The adapter keeps the caller's list object itself, so later changes the caller makes to
		// that list show up in getCount and getView.
		listPersonalRemindMessageInfor = listCopy;
		// Throws ClassCastException at construction if the context does not implement
		// OnListItemMultipleClickListener.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) mContext;
	}

	public int getCount()
	{
		return listPersonalRemindMessageInfor.size();
	}

	public Object getItem(int position)
	{
		// Returns the position index rather than the model object; getItemId does the same.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public class ViewHolder
	{
		@ViewInject(R.id.personal_message_item_linear)
		public LinearLayout linearMessageItem;
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.txt_operation)
		public TextView txtOperation;
		@ViewInject(R.id.txt_message)
		public TextView txtMessage;
		@ViewInject(R.id.txt_time)
		public TextView txtTime;
		// 新消息的红点
		@ViewInject(R.id.badge_view_point_out)
		public BadgeView badgeView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Read before the row is inflated; the model is captured as a final local so the listeners
		// below fire with this row's item.
		final PersonalRemindMessageInfor personalRemindMessageInfor = listPersonalRemindMessageInfor
				.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext,
					R.layout.personal_message_remind_item_layout, null);
			viewHolder = new ViewHolder();
			// xUtils fills each @ViewInject field from the inflated row by its resource id, so
			// every id must exist in this layout.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置消息的提醒的用户头像
		viewHolder.imageView.setmCircle(false);
		ImageLoaderHelper.GetInstance().display(viewHolder.imageView,
				personalRemindMessageInfor.getFu(),
				BitmapDisplayConfigHelper.GetInstance()
						.getIconBitmapUtilsConfig());
		// 设置消息的提醒的用户名
		viewHolder.txtUserName.setText(personalRemindMessageInfor.getNn());
		// 设置小红点的显示状态
		if (personalRemindMessageInfor.getIsRead().equals("0"))
		{
			viewHolder.badgeView.setVisibility(View.VISIBLE);
		}
		else if (personalRemindMessageInfor.getIsRead().equals("1"))
		{
			viewHolder.badgeView.setVisibility(View.INVISIBLE);
		}
		// ty must be a decimal integer string, otherwise Integer.parseInt throws
		// NumberFormatException and the row cannot be drawn.
		int type = Integer.parseInt(personalRemindMessageInfor.getTy());
		// 复用的item可能隐藏了消息内容
		viewHolder.txtMessage.setVisibility(View.VISIBLE);
		// Each known ty maps to its own click action code: 0→4, 1→5, 4→6, 5→7, 6→8, 7→9, 8→10,
		// 9→11, 10→12, 12→13, 13→14, 15→15. For example ty "8" shows the reply-on-note sentence,
		// and a click sends code 10 with this row's model.
		switch (type)
		{
		// 关注类型 ty=0
			case 0:
				viewHolder.txtOperation.setText("关注了你");
				// Only the follow type hides the body. The reset to VISIBLE above keeps a row
				// reused from a follow item from staying hidden for other types.
				viewHolder.txtMessage.setVisibility(View.GONE);
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												4,
												personalRemindMessageInfor);
							}
						});
				break;
			// 启程去往某地 ty=1
			case 1:
				// The tt value is joined into the sentence between two fixed phrases.
				viewHolder.txtOperation.setText("启程去往"
						+ personalRemindMessageInfor.getTt() + "快去看看吧。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												5,
												personalRemindMessageInfor);
							}
						});
				break;
			// 评论笔记 ty=4
			case 4:
				viewHolder.txtOperation.setText("评论了你的笔记。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				viewHolder.txtMessage.setVisibility(View.VISIBLE);
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												6,
												personalRemindMessageInfor);
							}
						});
				break;
			// 评论启程 ty=5
			case 5:
				viewHolder.txtOperation.setText("评论了你的启程。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												7,
												personalRemindMessageInfor);
							}
						});
				break;
			// 喜欢笔记 ty=6
			case 6:
				viewHolder.txtOperation.setText("赞了你的笔记。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												8,
												personalRemindMessageInfor);
							}
						});
				break;
			// 喜欢启程 ty=7
			case 7:
				viewHolder.txtOperation.setText("赞了你的启程。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												9,
												personalRemindMessageInfor);
							}
						});
				break;
			// 回复在笔记的评论 ty=8
			case 8:
				viewHolder.txtOperation.setText("回复了你在该笔记的评论。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												10,
												personalRemindMessageInfor);
							}
						});
				break;
			// 回复在启程的评论 ty=9
			case 9:
				viewHolder.txtOperation.setText("回复了你在该启程的评论。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												11,
												personalRemindMessageInfor);
							}
						});
				break;
			// 在笔记中添加你为同行好友 ty=10
			case 10:
				viewHolder.txtOperation.setText("在笔记中添加你为同行好友。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												12,
												personalRemindMessageInfor);
							}
						});
				break;
			// 启程的照片 ty =12
			case 12:
				viewHolder.txtOperation.setText("赞了你的启程照片。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												13,
												personalRemindMessageInfor);
							}
						});
				break;
			// 笔记的照片 ty =13
			case 13:
				viewHolder.txtOperation.setText("赞了你的笔记照片。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												14,
												personalRemindMessageInfor);
							}
						});
				break;
			// 发布一条广播 ty =15
			case 15:
				viewHolder.txtOperation.setText("发布了一条启程广播。");
				viewHolder.txtMessage.setText(personalRemindMessageInfor
						.getStraightMatter());
				// 设置item的单击的监听
				viewHolder.linearMessageItem
						.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								onListItemMultipleClickListener
										.onClickItem(
												position,
												15,
												personalRemindMessageInfor);
							}
						});
				break;
			// Other ty values clear the operation text, message text and click listener.
			default:
				viewHolder.txtOperation.setText("");
				viewHolder.txtMessage.setText("");
				viewHolder.linearMessageItem.setOnClickListener(null);
				break;
		}
		// 设置提醒的时间
		viewHolder.txtTime.setText(Tool
				.getFormatMessageTime(personalRemindMessageInfor.getRt()));
		// 设置长按的监听
		viewHolder.linearMessageItem
				.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View view)
					{
						onListItemMultipleClickListener
								.onClickItem(
										position,
										17,
										personalRemindMessageInfor);
						// Returning true consumes the long press, so the normal click listener
						// does not also fire.
						return true;
					}
				});
		return convertView;
	}

}
