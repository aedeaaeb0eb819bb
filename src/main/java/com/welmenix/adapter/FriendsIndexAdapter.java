/*
 * Shows users in one column grouped under letter headers and implements SectionIndexer, using the
 * first character of each user's sortLetters as the section code. A header appears on a row only
 * when that row is the first in the list with its letter, so the list must already be sorted by
 * sortLetters. Avatars come from the base class's bitmap lookup keyed by fid; on a miss,
 * ImageLoaderHelper loads getFu() with a callback built with that fid. The same optional trailing
 * tips row and relation-code follow icons as FriendsAdapter are used, and the Context is cast to
 * FriendsAdapter's delegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FriendsIndexItemClickListener;
import unnamed.FriendsIndexButtonClickListener;
import unnamed.FriendsIndexNetworkSettingsClickListener;

/**
 * 带首字母索引的好友列表适配
 */
public class FriendsIndexAdapter extends BaseImageListAdapter implements
		SectionIndexer {
	/**
	 * 默认项
	 */
	public static final int TYPE_DEFAULT = 0;

	/**
	 * 最后的提示信息项
	 */
	public static final int TYPE_LAST_TIPS = 1;
	/**
	 * 网络服务错误
	 */
	public static final int TYPE_NETWORK_ERROR = 2;
	/**
	 * This class numbers its tips types 1 and 2, while FriendsAdapter uses 2 and 3. Callers of
	 * showLastTips must pass this class's constants.
	 */
	private int lastTipsType = TYPE_LAST_TIPS;
	private boolean lastTipsShown = false;
	private Context context;
	private FriendsAdapter.FriendsAdapterDelegate delegate = null;
	private List<UserInforModel> userList = new ArrayList<UserInforModel>();
	// 是否显示加关注
	private boolean followVisible = true;

	/**
	 * The context must implement FriendsAdapter.FriendsAdapterDelegate, or the cast throws
	 * ClassCastException.
	 */
	public FriendsIndexAdapter(Context context, List<UserInforModel> userList) {
		super();
		this.context = context;
		this.userList = userList;
		this.delegate = (FriendsAdapter.FriendsAdapterDelegate) context;
	}

	/**
	 * 显示加关注
	 */
	public FriendsIndexAdapter(Context context, List<UserInforModel> userList,
			boolean followVisible) {
		super();
		this.context = context;
		this.userList = userList;
		this.delegate = (FriendsAdapter.FriendsAdapterDelegate) context;
		this.followVisible = followVisible;
	}

	public static FriendsAdapter.FriendsAdapterDelegate getDelegate(FriendsIndexAdapter adapter) {
		return adapter.delegate;
	}

	public void showLastTips(boolean isVisiable, int lastTipsType) {
		this.lastTipsShown = isVisiable;
		this.lastTipsType = lastTipsType;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (userList == null || userList.size() == 0) {
			count = 0;
		} else {
			// One row per user, plus one for tips when shown; an empty or null list gives zero
			// rows.
			count = userList.size() + (lastTipsShown ? 1 : 0);
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		if (position + 1 == getCount() && lastTipsShown) {
			return TYPE_LAST_TIPS;
		} else {
			return TYPE_DEFAULT;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Types 0 (user row) and 1 (tips row).
		return 2;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		FriendsViewHolder holder = null;

		switch (getItemViewType(position)) {
		// 默认项
		case TYPE_DEFAULT:
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.view_friends_index_item_layout, null);
				holder = new FriendsViewHolder();

				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (FriendsViewHolder) convertView.getTag();
			}

			final UserInforModel model = userList.get(position);
			// Uses an already-held bitmap for this fid when one exists; otherwise it starts a load
			// of the avatar URL into the icon view.
			Bitmap iconBitmap = getBitmapByKey(model.getFid());
			if (iconBitmap == null) {
				ImageLoaderHelper
						.GetInstance()
						.display(holder.friendUserIcon,
								model.getFu(),
								BitmapDisplayConfigHelper.GetInstance()
										.getIconBitmapUtilsConfig(),
								new IconBitmapLoadCallBack(model.getFid()));
			} else {
				holder.friendUserIcon.setImageBitmap(iconBitmap);
			}
			holder.friendItem
					.setOnClickListener(new FriendsIndexItemClickListener(this,
							position));

			// 名字的首字母
			int section = getSectionForPosition(position);

			// Rows with sortLetters "A", "A", "B" give sections 65, 65 and 66.
			// getPositionForSection returns 0 for 65 and 2 for 66, so headers show on rows 0 and 2
			// and are hidden on row 1.
			if (position == getPositionForSection(section)) {
				holder.txtLetter.setVisibility(View.VISIBLE);
				// Header text and its frame are shown or hidden together on every bind, so reused
				// rows never keep a stale header.
				holder.viewHuiDiKuang.setVisibility(View.VISIBLE);
				holder.txtLetter.setText(userList.get(position)
						.getSortLetters());
			} else {
				holder.txtLetter.setVisibility(View.GONE);
				holder.viewHuiDiKuang.setVisibility(View.GONE);
			}

			holder.friendName.setText(model.getNn());
			Drawable drawable = context.getResources().getDrawable(
					model.getGd() == 0 ? R.drawable.female_icon
							: R.drawable.male_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.friendName.setCompoundDrawables(null, null, drawable, null);
			holder.friendSg.setText(model.getSg());
			holder.friendButton.setVisibility(View.VISIBLE);
			if (followVisible) {
				switch (model.getFo()) {
				case FriendsAdapter.FRIENDS_ATTENTION_HISCONCERN:
				case FriendsAdapter.FRIENDS_ATTENTION_UNRELATED:
					holder.friendButton.setButtonIcon(R.drawable.follow_add);
					break;
				case FriendsAdapter.FRIENDS_ATTENTION_MYCONCERN:
					holder.friendButton
							.setButtonIcon(R.drawable.follow_complete);
					break;
				case FriendsAdapter.FRIENDS_ATTENTION_RELATED:
					holder.friendButton.setButtonIcon(R.drawable.follow_mutual);
					break;
				default:
					break;
				}
				holder.friendButton
						.setOnClickListener(new FriendsIndexButtonClickListener(
								this, position));
				if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(
						model.getFid())) {
					// The signed-in user's own row keeps its button space but hides the button.
					holder.friendButton.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.friendButton.setVisibility(View.GONE);
			}
			break;

		case TYPE_LAST_TIPS:
			// The trailing row is inflated fresh each time, based on lastTipsType.
			switch (lastTipsType) {
			case TYPE_LAST_TIPS:
				convertView = View.inflate(context.getApplicationContext(),
						R.layout.view_last_tips, null);
				return convertView;
			case TYPE_NETWORK_ERROR:
				convertView = View.inflate(context.getApplicationContext(),
						R.layout.view_net_tips, null);
				convertView
						.setOnClickListener(new FriendsIndexNetworkSettingsClickListener(
								this));
				return convertView;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied, so a fast-scroll overlay has nothing to show.
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan returning the first index whose upper-cased first character equals the
		// section code, or -1 when none matches. getView calls this for every row, so each bind
		// costs time proportional to the list size. Bounding by both getCount and size keeps the
		// tips row out of the scan. Every sortLetters must be non-null and non-empty, or charAt(0)
		// throws.
		for (int i = 0; i < getCount() && i < userList.size(); i++) {
			String sortStr = userList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw first character of sortLetters as an int code.
		return userList.get(position).getSortLetters().charAt(0);
	}

	/**********************
	 * 联系人小项画面
	 ************************************/
	public static class FriendsViewHolder {
		// 友情项
		@ViewInject(R.id.friend_item)
		public LinearLayout friendItem;
		@ViewInject(R.id.txt_letter)
		public TextView txtLetter;
		@ViewInject(R.id.view_hui_di_kaung)
		public LinearLayout viewHuiDiKuang;
		// 好友头像
		@ViewInject(R.id.friend_user_icon)
		public ImageView friendUserIcon;
		// 好有人新姓名
		@ViewInject(R.id.friend_name)
		public TextView friendName;
		// 好有人签名
		@ViewInject(R.id.friend_sg)
		public TextView friendSg;
		// 是否关注他
		@ViewInject(R.id.friend_button)
		public ElasticityButton friendButton;
	}

}
