/*
 * Feeds a list widget whose first row is a fixed header of shortcut entries and whose later rows
 * each show two users side by side, taken from one flat user list. Row r (r ≥ 1) shows the users
 * at indices 2(r − 1) and 2(r − 1) + 1, and getCount, getItem and getView all derive their results
 * from that mapping. The context given to the constructor is kept as both click delegates, which
 * the two static accessors expose to the listener classes. updateListView swaps the backing list
 * and triggers a rebind.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.db.AddressBookUserDBOperator;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.BadgeView;
import com.welmenix.views.button.ElasticityButton;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SortItemOneClickListener;
import unnamed.SortItemFiveClickListener;
import unnamed.SortItemThreeClickListener;
import unnamed.SortItemFourClickListener;
import unnamed.SortItemButtonClickListener;
import unnamed.SortFriendsLeftItemClickListener;
import unnamed.SortItemButtonNextClickListener;
import unnamed.SortFriendsRightItemClickListener;

/**
 * 好友列表详细适配器
 * 
 */
public class SortAdapter extends BaseImageListAdapter{

	/**
	 * Flat list in display order; each pair row reads two neighbouring entries from it by index.
	 */
	private List<UserInforModel> users = null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by the spacer view of every pair row; it is sized once in the constructor and does
	 * not follow later changes in screen width.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private OnListItemMultipleClickListener clickListener;
	private FriendsAdapter.FriendsAdapterDelegate friendsDelegate = null;
	private AddressBookUserDBOperator dbOperator;

    private float itemWidth = 0;
    private float itemHeight = 0;


	/**
	 * Static accessors let the click listener classes reach the delegates held by a given adapter
	 * instance.
	 */
	public static OnListItemMultipleClickListener getDelegate(com.welmenix.adapter.SortAdapter adapter) {
		return adapter.clickListener;
	}

	public static FriendsAdapter.FriendsAdapterDelegate getItemClickDelegate(com.welmenix.adapter.SortAdapter adapter) {
		return adapter.friendsDelegate;
	}

	/**
	 * The context must implement both OnListItemMultipleClickListener and
	 * FriendsAdapter.FriendsAdapterDelegate, or one of the casts below throws ClassCastException.
	 */
	public SortAdapter(Context context, List<UserInforModel> users) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.users = users;
		this.dbOperator = new AddressBookUserDBOperator(context);
		this.clickListener = (OnListItemMultipleClickListener) context;
		this.friendsDelegate = (FriendsAdapter.FriendsAdapterDelegate) context;

		// The spacer gets one third of the screen width left after two icon widths; for example
		// widthScreen 1080 and an icon width of 150 px give (1080 − 300) / 3 = 260, and the height
		// is set equal to make it square.
		this.itemWidth = (DeviceInforUtils.widthScreen
				- this.context.getResources().getDimension(R.dimen.friends_card_icon_width) * 2) / 3;
		this.itemHeight = this.itemWidth;
		this.itemLayoutParams =  new LinearLayout.LayoutParams((int)this.itemWidth, (int)this.itemHeight);
	}

	/**
	 * The passed list is stored by reference rather than copied, so later edits to it show up on
	 * the next rebind.
	 */
	public void updateListView(List<UserInforModel> list) {
		this.users = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// One header row plus one row per pair, plus one more row when an odd user is left over: 5
		// users give 2 + 1 + 1 = 4 rows, 4 users give 2 + 1 + 0 = 3, and an empty list gives only
		// the header.
		int tmpLineCount = (users.size() % 2 == 0) ? 0 : 1;
		return (users.size() / 2 + 1 + tmpLineCount);
	}

	@Override
	public Object getItem(int position) {
		// The header row holds no user. Every later row reports its left user.
		if (position == 0) {
			return null;
		}
		return users.get((position - 1) * 2);
	}

	@Override
	public long getItemId(int position) {
		// Ids are shifted down by one, so the header gets −1 and the first pair row gets 0.
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsBigItemViewHolder viewHolder = null;
		if (position == 0) {
			// The header ignores convertView and is inflated on each bind, so its badge count is
			// read from the database again every time it is shown.
			convertView = inflater.inflate(R.layout.sort_item_header, null);
			LinearLayout llView = (LinearLayout) convertView.findViewById(R.id.linear_item);
			llView.setOnClickListener(new SortItemOneClickListener(this));
			// 邀请好友
			LinearLayout invite_friend = (LinearLayout) convertView.findViewById(R.id.linear_invite_invite_friend);
			invite_friend.setOnClickListener(new SortItemFiveClickListener(this));
			// 查看通讯录
			List addressBookUserModelList = dbOperator.queryAddressBookUserInfor(SPUtils.getString(context, SPUtils.USERGUID, ""));
			// The badge shows how many address-book entries are stored for the user GUID kept in
			// preferences; a null or empty result hides it with INVISIBLE, which keeps its space
			// in the layout.
			if (addressBookUserModelList != null && addressBookUserModelList.size() > 0) {
				BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.badgeViewPhone);
				badgeView.setText("" + addressBookUserModelList.size());
				badgeView.setVisibility(View.VISIBLE);
			} else {
				BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.badgeViewPhone);
				badgeView.setVisibility(View.INVISIBLE);
			}
			// 可能感兴趣的朋友
			LinearLayout commendUserLayout = (LinearLayout) convertView.findViewById(R.id.linear_possiable_personal);
			commendUserLayout.setOnClickListener(new SortItemThreeClickListener(this));
			// 行程群
			LinearLayout groupLayout = (LinearLayout) convertView.findViewById(R.id.linear_group);
			groupLayout.setOnClickListener(new SortItemFourClickListener(this));
		} else {
			UserInforModel user = users.get(position - 1);
			// A recycled view is reused only when it is a LinearLayout, whose tag holds the
			// holder; any other view leads to a freshly inflated pair layout with a newly injected
			// holder stored as its tag.
			if(null != convertView && convertView instanceof LinearLayout){
				viewHolder = (FriendsBigItemViewHolder) convertView.getTag();
			} else {
				viewHolder = new FriendsBigItemViewHolder();
				convertView = inflater.inflate(R.layout.view_friends_item_big_layout, null);
				x.view().inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			}
			UserInforModel leftUser = null;
			UserInforModel rightUser = null;
			// Row r starts at index 2(r − 1): row 3 reads users 4 and 5, and the right slot stays
			// null when index 4 is the last user.
			int index = (position - 1) * 2;
			leftUser = users.get(index);
			if(index + 1 < users.size()){
				rightUser = users.get(index + 1);
			}
			// Applied again on every bind because a recycled view may come from any row.
			viewHolder.linearViewMargin.setLayoutParams(this.itemLayoutParams);
			if(leftUser != null){
				// Set back to VISIBLE because a recycled row may have hidden this side earlier.
				viewHolder.linearViewLeft.setVisibility(View.VISIBLE);
				viewHolder.friendUserIconLeft.setImageURI(Uri.parse(leftUser.getFu()));
				viewHolder.friendNameLeft.setText(leftUser.getNn());
				// 设置用户信息的性别
				Drawable drawable = context.getResources().getDrawable(leftUser.getGd() == 0 ? R.drawable.female_icon :R.drawable.male_icon);
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to its minimum size first or the gender icon would not get a size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolder.friendNameLeft.setCompoundDrawables(drawable, null, null, null);
				viewHolder.friendButtonLeft.setVisibility(View.VISIBLE);
				viewHolder.frameUserLeftDistance.setVisibility(View.GONE);
				// The follow state picks the button icon; −1 and −2 both show the add icon, and
				// any other value leaves whatever icon the recycled button last had.
				switch (leftUser.getFo()) {
				case 1:
					// 对方跟我互相关注
					viewHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_mutual);
					break;
				case 0:
					// 我关注了对方
					viewHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_complete);
					break;
				case -1:
					// 对方关注了我
					viewHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_add);
					break;
				case -2:
					// 对方跟我都没有关注
					viewHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_add);
					break;
				default:
					break;
				}
				// The button and the cell listeners receive the list index of this row's left
				// user.
				final int getPosition = index;
				viewHolder.friendButtonLeft.setOnClickListener(new SortItemButtonClickListener(this, getPosition));
				// The button is hidden when this user is the signed-in user, matched against the
				// GUID stored in preferences; it was made visible above so that recycled rows
				// start from a known state.
				if (SPUtils.getString(context,	SPUtils.USERGUID, "").equals(leftUser.getFid())) {
					viewHolder.friendButtonLeft.setVisibility(View.INVISIBLE);
				}
				viewHolder.linearViewLeft.setOnClickListener(new SortFriendsLeftItemClickListener(this, getPosition, viewHolder));
			} else {
				// INVISIBLE rather than GONE keeps the cell's width, so the row layout keeps its
				// shape.
				viewHolder.linearViewLeft.setVisibility(View.INVISIBLE);
			}
			// Mirrors the left side for the second user of the pair.
			if(rightUser != null){
				viewHolder.linearViewRight.setVisibility(View.VISIBLE);
				viewHolder.friendUserIconRight.setImageURI(Uri.parse(rightUser.getFu()));
				viewHolder.friendNameRight.setText(rightUser.getNn());
				// 设置用户信息的性别
				Drawable drawable = context.getResources().getDrawable(rightUser.getGd() == 0 ? R.drawable.female_icon :R.drawable.male_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolder.friendNameRight.setCompoundDrawables(drawable, null, null, null);
				viewHolder.friendButtonRight.setVisibility(View.VISIBLE);
				viewHolder.frameUserRightDistance.setVisibility(View.GONE);
				switch (rightUser.getFo()) {
				case 1:
					// 对方跟我互相关注
					viewHolder.friendButtonRight.setButtonIcon(R.drawable.follow_mutual);
					break;
				case 0:
					// 我关注了对方
					viewHolder.friendButtonRight.setButtonIcon(R.drawable.follow_complete);
					break;
				case -1:
					// 对方关注了我
					viewHolder.friendButtonRight.setButtonIcon(R.drawable.follow_add);
					break;
				case -2:
					// 对方跟我都没有关注
					viewHolder.friendButtonRight.setButtonIcon(R.drawable.follow_add);
					break;
				default:
					break;
				}
				// The right-side listeners are given the same left-user index as the left side;
				// only the listener classes differ between the two sides.
				final int getPosition = index;
				viewHolder.friendButtonRight.setOnClickListener(new SortItemButtonNextClickListener(this, getPosition));
				if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(rightUser.getFid())) {
					viewHolder.friendButtonRight.setVisibility(View.INVISIBLE);
				}
				viewHolder.linearViewRight.setOnClickListener(new SortFriendsRightItemClickListener(this, getPosition, viewHolder));
			} else {
				// Reached on the last row when the list holds an odd number of users.
				viewHolder.linearViewRight.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Holder filled by xUtils injection from the pair layout; getView only ever hides the two
	 * distance frames and never sets their text views.
	 */
	public class FriendsBigItemViewHolder {

		@ViewInject(R.id.linear_view_left)
		public LinearLayout linearViewLeft;
		@ViewInject(R.id.linear_view_right)
		public LinearLayout linearViewRight;
		@ViewInject(R.id.linear_view_margin)
		public View linearViewMargin;
		@ViewInject(R.id.frame_user_left_distance)
		public FrameLayout frameUserLeftDistance;
		@ViewInject(R.id.frame_user_left_distance_text)
		public TextView frameUserLeftDistanceText;
		@ViewInject(R.id.frame_user_right_distance)
		public FrameLayout frameUserRightDistance;
		@ViewInject(R.id.frame_user_right_distance_text)
		public TextView frameUserRightDistanceText;
		@ViewInject(R.id.friend_user_icon_left)
		public SimpleDraweeView friendUserIconLeft;
		@ViewInject(R.id.friend_name_left)
		public TextView friendNameLeft;
		@ViewInject(R.id.frame_user_icon_left)
		public FrameLayout frameUserIconLeft;
		@ViewInject(R.id.friend_user_icon_right)
		public SimpleDraweeView friendUserIconRight;
		@ViewInject(R.id.friend_name_right)
		public TextView friendNameRight;
		@ViewInject(R.id.frame_user_icon_right)
		public FrameLayout frameUserIconRight;
		@ViewInject(R.id.friend_button_left)
		public ElasticityButton friendButtonLeft;
		@ViewInject(R.id.friend_button_right)
		public ElasticityButton friendButtonRight;
	}

}
