/*
 * Feeds a list of chat groups to a list view, building one row per group whose title and avatar
 * grid come from JSON stored in the group's name. getView parses that JSON, collects up to nine
 * avatar URLs and a title made from member nicknames, and gets a layout sized to the member count
 * from inflateItemLayout. It then hands each avatar view and its URL to the shared image loader
 * and attaches a click listener bound to the group. The adapter keeps the caller's group list and
 * an inflater made from the context given at construction, and it builds every row fresh instead
 * of recycling one.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMGroup;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.BadgeView;

import java.util.List;

import unnamed.GroupChatClickListener;

public class GroupsAdapter extends BaseImageListAdapter {
	/**
	 * Used only to build the inflater and to be handed out through getContext.
	 */
	private Context context;

	/**
	 * Held by reference and read on every getCount and getView call, so the row count always
	 * follows the current contents of the caller's list.
	 */
	private List<EMGroup> groups;
	private LayoutInflater inflater;

	/**
	 * Static accessor that lets code holding an adapter reach its private context; the click
	 * listener built in getView receives the adapter itself.
	 */
	public static Context getContext(GroupsAdapter adapter) {
		return adapter.context;
	}

	/**
	 * The inflater is created once here and reused for every row, so the context passed in is the
	 * one all rows inflate against.
	 */
	public GroupsAdapter(Context context, List<EMGroup> groups) {
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the EMGroup; callers that need the
		// group must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id stays tied to a group only while the list order is
		// unchanged.
		return position;
	}

	/**
	 * Builds a complete row for the group at this position. convertView and parent are not used,
	 * so each call inflates a new layout and repeats every lookup and image request. Expects the
	 * group name to be a JSON object holding a "jsonArray" list of member objects, each with "fu"
	 * and "nn" values, and a "groupname" string.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder on each call that is never stored as a view tag; it only groups the lookups
		// below.
		ViewHolder viewHolder = new ViewHolder();
		// Sized for the largest layout's nine slots. Entries past the member count stay null and
		// are never read, because each branch below reads only url[0] to url[len-1], capped at
		// url[8].
		String[] url = new String[9];
		EMGroup emGroup = groups.get(position);
		// The group name string is parsed as a JSON object rather than shown as text; the row
		// title is derived from its contents below.
		JSONObject mJSONObject = JSONObject.parseObject(emGroup
				.getGroupName());

		JSONArray mJsonArray = mJSONObject.getJSONArray("jsonArray");
		String mGroupName = mJSONObject.getString("groupname");
		String defaultName = "";
		// Member count: it picks both the layout and the number of avatars loaded.
		int len = mJsonArray.size();
		// 群成员头像（最多9个）和默认群名称（最多8个昵称）
		for (int i = 0; i < len; i++) {
			JSONObject obj = (JSONObject) mJsonArray.get(i);
			// Only the first nine members get an avatar URL, matching the nine slots of the
			// largest layout.
			if (i < 9) {
				// Every "$" in the "fu" value becomes "/" before the value is used as an image
				// URL.
				url[i] = StringUtils.replaceAll(obj.getString("fu"), "$", "/");
			}
			// Title built from nicknames joined with "、". With members A, B and C the result is
			// A、B、C. With ten members it is the first eight nicknames followed by 。。。, and members
			// from index nine on add nothing.
			if (i == 0) {
				defaultName = obj.getString("nn");
			} else if (i < 8) {
				defaultName += "、" + obj.getString("nn");
			} else if (i == 8) {
				defaultName += "。。。";
			}
		}

		// Any stored name other than the exact placeholder 未命名 replaces the generated nickname
		// title.
		if (!mGroupName.equals("未命名")) {
			defaultName = mGroupName;
		}
		// The layout is chosen from the member count, and its avatar slots must match the branch
		// below that fills them.
		View convertView2 = inflateItemLayout(len);
		viewHolder.nameView = (TextView) convertView2
				.findViewById(R.id.tv_name);
		viewHolder.nameView.setText(defaultName);
		viewHolder.unreadView = (BadgeView) convertView2
				.findViewById(R.id.tv_unread);
		// The unread badge, time and preview text are hidden in every group row.
		viewHolder.unreadView.setVisibility(View.GONE);
		viewHolder.timeView = (TextView) convertView2
				.findViewById(R.id.tv_time);
		viewHolder.timeView.setVisibility(View.GONE);
		viewHolder.contentView = (TextView) convertView2
				.findViewById(R.id.tv_content);
		viewHolder.contentView.setVisibility(View.GONE);
		// The cast requires tv_name to sit directly in a RelativeLayout in every group layout.
		// Centering it vertically places the lone visible text in the middle of the row.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.nameView
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Setting the params back makes the added rule take effect on the next layout pass.
		viewHolder.nameView.setLayoutParams(params);

		// Each branch looks up iv_avatar1 to iv_avatarN and loads url[0] to url[N-1] into them in
		// order, each with the shared icon display config and its own callback built for that URL.
		// For example, len 3 fills avatar1 to avatar3 from url[0] to url[2]. With len 0 no branch
		// runs and the single layout shows no avatars.
		if (len == 1) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));

		} else if (len == 2) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
		} else if (len == 3) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
		} else if (len == 4) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
		} else if (len == 5) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			viewHolder.avatar5 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar5);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar5,
					url[4],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[4]));
		} else if (len == 6) {

			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			viewHolder.avatar5 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar5);
			viewHolder.avatar6 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar6);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar5,
					url[4],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[4]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar6,
					url[5],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[5]));

		} else if (len == 7) {

			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			viewHolder.avatar5 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar5);
			viewHolder.avatar6 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar6);
			viewHolder.avatar7 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar7);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar5,
					url[4],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[4]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar6,
					url[5],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[5]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar7,
					url[6],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[6]));

		} else if (len == 8) {

			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			viewHolder.avatar5 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar5);
			viewHolder.avatar6 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar6);
			viewHolder.avatar7 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar7);
			viewHolder.avatar8 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar8);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar5,
					url[4],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[4]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar6,
					url[5],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[5]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar7,
					url[6],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[6]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar8,
					url[7],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[7]));

		} else if (len > 8) {
			viewHolder.avatar1 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar1);
			viewHolder.avatar2 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar2);
			viewHolder.avatar3 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar3);
			viewHolder.avatar4 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar4);
			viewHolder.avatar5 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar5);
			viewHolder.avatar6 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar6);
			viewHolder.avatar7 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar7);
			viewHolder.avatar8 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar8);
			viewHolder.avatar9 = (ImageView) convertView2
					.findViewById(R.id.iv_avatar9);
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar1,
					url[0],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[0]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar2,
					url[1],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[1]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar3,
					url[2],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[2]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar4,
					url[3],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[3]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar5,
					url[4],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[4]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar6,
					url[5],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[5]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar7,
					url[6],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[6]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar8,
					url[7],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[7]));
			ImageLoaderHelper.GetInstance().display(
					viewHolder.avatar9,
					url[8],
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new IconBitmapLoadCallBack(url[8]));
		}
		// The whole row, found by re_parent, gets a click listener built from this adapter and the
		// row's group, and a new listener is created on every call.
		RelativeLayout mRelativeLayout = (RelativeLayout) convertView2
				.findViewById(R.id.re_parent);
		mRelativeLayout
				.setOnClickListener(new GroupChatClickListener(this, emGroup));

		// Returned unattached because inflation used no parent; the list view attaches it.
		return convertView2;
	}

	/**
	 * Maps member count to a layout: 0 gives the single-conversation layout, 1 to 8 give the group
	 * layout with that many avatar slots, and any larger count gets the nine-slot layout.
	 */
	private View inflateItemLayout(int len) {
		if (len == 0) {
			// Inflating with a null root and attachToRoot false leaves the root's layout_*
			// attributes unapplied until the list view supplies its own parameters.
			return inflater.inflate(R.layout.item_conversation_single, null,
					false);
		} else if (len == 1) {
			return inflater.inflate(R.layout.item_conversation_group1, null,
					false);
		} else if (len == 2) {
			return inflater.inflate(R.layout.item_conversation_group2, null,
					false);
		} else if (len == 3) {
			return inflater.inflate(R.layout.item_conversation_group3, null,
					false);
		} else if (len == 4) {
			return inflater.inflate(R.layout.item_conversation_group4, null,
					false);
		} else if (len == 5) {
			return inflater.inflate(R.layout.item_conversation_group5, null,
					false);
		} else if (len == 6) {
			return inflater.inflate(R.layout.item_conversation_group6, null,
					false);
		} else if (len == 7) {
			return inflater.inflate(R.layout.item_conversation_group7, null,
					false);
		} else if (len == 8) {
			return inflater.inflate(R.layout.item_conversation_group8, null,
					false);
		} else {
			return inflater.inflate(R.layout.item_conversation_group9, null,
					false);
		}
	}

	/**
	 * Holds the views looked up for one row; avatar fields are set only up to the member count,
	 * and the rest stay null.
	 */
	static class ViewHolder {
		TextView nameView;
		BadgeView unreadView;
		TextView contentView;
		TextView timeView;
		ImageView avatar0, avatar1, avatar2, avatar3, avatar4, avatar5, avatar6,
				avatar7, avatar8, avatar9, avatar10;

		/**
		 * Private, yet the enclosing adapter can still call it, because Java lets a top-level
		 * class reach private members of its nested classes.
		 */
		private ViewHolder() {
		}
	}
}
