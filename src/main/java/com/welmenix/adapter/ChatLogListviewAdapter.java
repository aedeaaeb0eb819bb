/*
 * Builds one conversation row for each EMConversation in the caller's list. getView chooses the
 * single-chat layout or a group layout sized by member count, then fills the name, unread badge,
 * time and last-message digest. Each avatar loads through the image loader with an icon callback
 * that caches the bitmap under its URL in the base adapter. Click and long-click listener objects
 * receive this adapter, and the static accessors and showDeleteDialogFor give such classes its
 * context and the delete sheet. remove drops a conversation from the caller's own list and
 * refreshes the rows.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.model.ChatLogModel;
import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;

import java.util.Date;
import java.util.List;

import unnamed.ChatLogCancelListener;
import unnamed.ChatLogItemClickListener;
import unnamed.ChatLogItemLongClickListener;
import unnamed.ChatLogNoOpClickListener;
import unnamed.ConversationDeleteSheetListener;

/**
 * 聊天记录（会话）列表的适配器：单聊显示对方头像昵称，群聊显示成员头像（最多9个）和群名称，
 * 以及最后一条消息、时间和未读数。点击进入聊天，长按删除会话。
 */
public class ChatLogListviewAdapter extends BaseImageListAdapter {

	/** 群成员头像的控件id，对应item_conversation_group1~9 */
	private static final int[] AVATAR_IDS = new int[] { R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3,
			R.id.iv_avatar4, R.id.iv_avatar5, R.id.iv_avatar6, R.id.iv_avatar7, R.id.iv_avatar8, R.id.iv_avatar9 };

	private Context context;
	private List<EMConversation> conversations;
	private LayoutInflater inflater;

	public ChatLogListviewAdapter(Context context, List<EMConversation> conversations) {
		this.context = context;
		this.conversations = conversations;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * 以下静态方法供列表项的监听器访问适配器
	 */
	public static Context getContext(ChatLogListviewAdapter adapter) {
		return adapter.context;
	}

	/**
	 * 长按会话弹出删除菜单
	 */
	public static void showDeleteDialogFor(ChatLogListviewAdapter adapter, String name, EMConversation conversation) {
		// The sheet title is the name passed in, and its only item is a red delete entry that
		// receives this adapter and the conversation.
		new ActionSheetDialog(adapter.context).builder()
				.setTitle(name)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setOnCancelListener(new ChatLogCancelListener(adapter), new ChatLogNoOpClickListener(adapter))
				.addSheetItem("删除该聊天", ActionSheetDialog.SheetItemColor.Red,
						new ConversationDeleteSheetListener(adapter, conversation))
				.show();
	}

	/**
	 * 删除会话后从列表中移除
	 */
	public void remove(EMConversation conversation) {
		// This changes the caller's list too, because the adapter holds that same list.
		conversations.remove(conversation);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 布局随群成员数变化，所以每次都新建一行
		EMConversation conversation = conversations.get(position);
		// With no last message, a single chat keeps an empty name and no avatar, and the time and
		// digest views keep their layout defaults.
		EMMessage lastMessage = conversation.getLastMessage();
		boolean isGroup = conversation.isGroup();
		String userId = conversation.getUserName();
		String userName = "";
		String userAvatar = "";
		String groupName = "";
		String[] urls = new String[0];

		if (isGroup) {
			EMGroup group = EMGroupManager.getInstance().getGroup(userId);
			// If the group is not known locally, the conversation id is used instead. If the JSON
			// parse then fails, this raw value stays as the name.
			groupName = group != null ? group.getGroupName() : userId;
			// 群名称中保存的是成员（fu、nn）和群名称的JSON
			try {
				JSONObject groupJson = JSONObject.parseObject(groupName);
				JSONArray members = groupJson.getJSONArray("jsonArray");
				String defaultName = "";
				// The avatar array is capped at 9. For example, 12 members give 9 URLs, but the
				// loop still walks all 12 to build the name.
				int len = Math.min(members.size(), 9);
				urls = new String[len];
				for (int i = 0; i < members.size(); i++) {
					JSONObject member = (JSONObject) members.get(i);
					if (i < 9) {
						// Avatar paths store '/' as '$', so they are turned back into URLs here.
						urls[i] = StringUtils.replaceAll(member.getString("fu"), "$", "/");
					}
					// Names are joined with "、" for members 0 to 7. Member 8 appends "。。。" and
					// later members add nothing. For example, A, B, C give "A、B、C", and ten
					// members give eight names and then "。。。".
					if (i == 0) {
						defaultName = member.getString("nn");
					} else if (i < 8) {
						defaultName += "、" + member.getString("nn");
					} else if (i == 8) {
						defaultName += "。。。";
					}
				}
				String name = groupJson.getString("groupname");
				// A missing group name or the "未命名" placeholder falls back to the member list
				// built above.
				groupName = (name == null || name.equals("未命名")) ? defaultName : name;
			} catch (Exception e) {
				// Text that is not JSON, or JSON with no "jsonArray", lands here. Then no avatars
				// load, and inflateItemLayout(0) picks the single-chat layout even for a group.
				urls = new String[0];
			}
			userName = groupName;
		} else if (lastMessage != null) {
			// 对方的昵称和头像放在消息属性中
			if (lastMessage.direct == EMMessage.Direct.RECEIVE) {
				userName = lastMessage.getStringAttribute("nn", "");
				userAvatar = lastMessage.getStringAttribute("fu", "");
			} else {
				userName = lastMessage.getStringAttribute("to_nn", "");
				userAvatar = lastMessage.getStringAttribute("to_fu", "");
			}
			// 转发开始的会话，消息中没有对方资料，对方的昵称和头像记在聊天记录中
			for (ChatLogModel log : ChatLogActivity.getChatLogs((ChatLogActivity) context)) {
				// Only an empty name is filled, so the first matching chat log wins. The cast
				// above requires the adapter's context to be ChatLogActivity.
				if ("".equals(userName) && userId.equals(log.getUserID())) {
					userName = log.getUserNn();
					userAvatar = log.getUserFu();
				}
			}
			groupName = userName;
			urls = new String[] { userAvatar };
		}

		// A group with zero members also gets the single-chat layout, because its length is 0.
		View view = inflateItemLayout(isGroup ? urls.length : 0);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		TextView unreadView = (TextView) view.findViewById(R.id.tv_unread);
		TextView timeView = (TextView) view.findViewById(R.id.tv_time);
		TextView contentView = (TextView) view.findViewById(R.id.tv_content);
		nameView.setText(userName);

		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			// For example, 150 unread shows "99+" and 5 shows "5".
			unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}
		if (lastMessage != null) {
			timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			contentView.setText(getMessageDigest(lastMessage));
		}

		// findViewById returns null when the chosen layout lacks that avatar slot, and such slots
		// are skipped. AVATAR_IDS caps the loop at nine.
		for (int i = 0; i < urls.length && i < AVATAR_IDS.length; i++) {
			ImageView avatar = (ImageView) view.findViewById(AVATAR_IDS[i]);
			if (avatar != null) {
				// The URL is also the cache key, so the bitmap is cached under its own URL, and a
				// failed load shows the default person icon.
				ImageLoaderHelper.GetInstance().display(avatar, urls[i],
						BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
						new IconBitmapLoadCallBack(urls[i]));
			}
		}

		View parentView = view.findViewById(R.id.re_parent);
		// For a group, userAvatar is still the empty string here, and groupName equals userName in
		// both branches.
		parentView.setOnClickListener(new ChatLogItemClickListener(this, userId, isGroup, groupName, conversation,
				userName, userAvatar));
		parentView.setOnLongClickListener(new ChatLogItemLongClickListener(this, isGroup, userName, groupName,
				conversation));
		return view;
	}

	/**
	 * 最后一条消息的摘要
	 */
	private String getMessageDigest(EMMessage message) {
		switch (message.getType()) {
		case TXT:
			// A text message with the "ep" flag set is shown as "[表情]" instead of its body text.
			return message.getBooleanAttribute("ep", false) ? "[表情]"
					: ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			// An image message that carries a non-empty "pn" attribute is shown as "[地址]" instead
			// of "[图片]".
			return message.getStringAttribute("pn", "").equals("") ? "[图片]" : "[地址]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		default:
			return "";
		}
	}

	/**
	 * 按群成员数选择布局：0为单聊布局，1~8为对应的群布局，更多用9个头像的布局
	 */
	private View inflateItemLayout(int len) {
		// The caller passes at most 9, so default covers exactly nine avatars. For example, 3
		// members pick group3.
		switch (len) {
		case 0:
			return inflater.inflate(R.layout.item_conversation_single, null, false);
		case 1:
			return inflater.inflate(R.layout.item_conversation_group1, null, false);
		case 2:
			return inflater.inflate(R.layout.item_conversation_group2, null, false);
		case 3:
			return inflater.inflate(R.layout.item_conversation_group3, null, false);
		case 4:
			return inflater.inflate(R.layout.item_conversation_group4, null, false);
		case 5:
			return inflater.inflate(R.layout.item_conversation_group5, null, false);
		case 6:
			return inflater.inflate(R.layout.item_conversation_group6, null, false);
		case 7:
			return inflater.inflate(R.layout.item_conversation_group7, null, false);
		case 8:
			return inflater.inflate(R.layout.item_conversation_group8, null, false);
		default:
			return inflater.inflate(R.layout.item_conversation_group9, null, false);
		}
	}
}
