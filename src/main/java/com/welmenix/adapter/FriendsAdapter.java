/*
 * Feeds a list view of users, either one user per row (little rows) or two users side by side per
 * row (big rows), and can add one trailing tips row that shows an end-of-list notice or a network
 * error view. getCount and getItemViewType work out the row layout from friendsItemType and
 * lastTipsShown. getView then inflates or reuses a row and binds the avatar, name, gender icon,
 * signature or distance, and a follow button whose icon follows the relation code. Clicks go to
 * listener objects built with this adapter and a list index. The constructors cast the Context to
 * FriendsAdapterDelegate, so the host must implement it. Display flags set through the setters
 * take effect the next time rows are bound.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FriendsItemButtonClickListener;
import unnamed.FriendsLeftItemClickListener;
import unnamed.FriendsItemButtonNextClickListener;
import unnamed.FriendsRightItemClickListener;
import unnamed.FriendsItemClickListener;
import unnamed.FriendsButtonClickListener;
import unnamed.FriendsNetworkSettingsClickListener;

/**
 * 我的好友/他的好友适配
 */
public class FriendsAdapter extends BaseImageListAdapter {
	//关注关系
	public static final int FRIENDS_ATTENTION_ERROR = -3;
	/**
	 * Relation codes are matched against getFo() when binding follow buttons: -1 and -2 show the
	 * add icon, 0 shows complete, and 1 shows mutual. Any other value, including -3, hits the
	 * default branch and sets no icon, so the button keeps whatever icon it already had.
	 */
	public static final int FRIENDS_ATTENTION_HISCONCERN = -1;
	public static final int FRIENDS_ATTENTION_MYCONCERN = 0;
	public static final int FRIENDS_ATTENTION_RELATED = 1;
	public static final int FRIENDS_ATTENTION_UNRELATED = -2;
	/**
	 * 小项
	 */
	public static final int TYPE_DEFAULT_LITTLE = 0;
	/**
	 * 大项
	 */
	public static final int TYPE_DEFAULT_BIG = 1;
	/**
	 * 最后的提示信息项
	 */
	public static final int TYPE_LAST_TIPS = 2;
	/**
	 * 网络服务错误
	 */
	public static final int TYPE_NETWORK_ERROR = 3;
	
	/**
	 * Chooses the content of the trailing row: TYPE_LAST_TIPS (2) inflates the end-of-list notice
	 * and TYPE_NETWORK_ERROR (3) inflates the clickable network view.
	 */
	private int lastTipsType = TYPE_LAST_TIPS;
	private boolean lastTipsShown = false;
	
	/**
	 * Returned as the view type for every non-tips row, so it must be TYPE_DEFAULT_LITTLE or
	 * TYPE_DEFAULT_BIG. Both lie below getViewTypeCount() of 3, which the list view requires.
	 */
	private int friendsItemType = TYPE_DEFAULT_BIG;
	
	/**
	 * Only read when binding little rows.
	 */
	private boolean littleItemClickable = true;
	
	private Context context;
	/**
	 * One params object, sized once in the constructor, is applied to the margin view of every big
	 * row.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private FriendsAdapterDelegate delegate = null;
	private List<UserInforModel> userList = new ArrayList<UserInforModel>();
	//是否显示加关注
	private boolean followVisible = true;
	//item的宽,高
	private float itemWidth = 0;
	private float itemHeight = 0;
	//是否显示距离
	private boolean distanceShown = false;
	
	/**
	 * The context must implement FriendsAdapterDelegate, or the cast throws ClassCastException.
	 * The list reference is stored as given, so later changes to that list show up after the next
	 * refresh.
	 */
	public FriendsAdapter(Context context,List<UserInforModel> userList) {
		super();
		this.context = context;
		this.userList = userList;
		this.delegate = (FriendsAdapterDelegate) context;
		// Cell size is the screen width minus twice the icon-width dimension (in pixels), divided
		// by 3. For example, a width of 1080 and a dimension of 60 give (1080 - 120) / 3 = 320.
		// Height equals width, so cells are square, and both are truncated to int for the layout
		// params.
		this.itemWidth = (DeviceInforUtils.widthScreen-this.context.getResources().getDimension(R.dimen.friends_card_icon_width)*2)/3.0f;
		this.itemHeight = itemWidth;
		this.itemLayoutParams = new LinearLayout.LayoutParams((int)itemWidth, (int)itemHeight);
	}
	
	/**
	 * 显示加关注
	 */
	public FriendsAdapter(Context context,List<UserInforModel> userList,boolean followVisible) {
		super();
		this.context = context;
		this.userList = userList;
		this.delegate = (FriendsAdapterDelegate) context;
		// Same setup as the two-argument constructor, but the caller chooses whether follow
		// buttons appear; that constructor leaves them on.
		this.followVisible = followVisible;
		this.itemWidth = (DeviceInforUtils.widthScreen-this.context.getResources().getDimension(R.dimen.friends_card_icon_width)*2)/3.0f;
		this.itemHeight = itemWidth;
		this.itemLayoutParams = new LinearLayout.LayoutParams((int)itemWidth, (int)itemHeight);
	}
	/**
	 * 显示距离
	 * @param isVisiable
	 */
	public void showDistance(boolean isVisiable){
		this.distanceShown = isVisiable;
	}
	/**
	 * 是否显示最后的提示信息
	 * @param isVisiable
	 */
	public void showLastTips(boolean isVisiable,int lastTipsType){
		// Both values are read in getCount, getItemViewType and getView, so set them together
		// before the list next redraws.
		this.lastTipsShown = isVisiable;
		this.lastTipsType = lastTipsType;
	}
	public void setTypeLittleItemClikable(boolean isClickable) {
		this.littleItemClickable = isClickable;
	}
	public void setFriendsItemType(int type){
		this.friendsItemType = type;
	}
	public boolean isShowLastTipsVisible(){
		return lastTipsShown;
	}
	
	/**
	 * Static accessor for the private delegate, given an adapter instance.
	 */
	public static FriendsAdapterDelegate getDelegate(FriendsAdapter adapter) {
		return adapter.delegate;
	}
	
	/**
	 * Callbacks to the host; the constructors obtain this by casting the Context.
	 */
	public static interface FriendsAdapterDelegate{
		void onClickItemButton(int position,View view);
		/**
		 * 项点击
		 * @param position
		 * @param view
		 */
		void onItemClickListener(int position ,View view);
		void onClickNetworkSettings();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		// A null or empty list yields zero rows even when tips are enabled, so no tips row appears
		// without data.
		if(userList==null||userList.size()==0){
			count=0;
		}else{
			if (friendsItemType == TYPE_DEFAULT_BIG) {
				// Big rows hold two users, so the count is the user count divided by 2, rounded
				// up, plus one for tips. For example, 5 users with tips give 2 + 1 + 1 = 4 rows:
				// rows 0 to 2 hold indices (0,1), (2,3) and (4), and row 3 is the tips row.
				count = userList.size()/2+(userList.size()%2==0?0:1)+(lastTipsShown?1:0);
				
			}else{
				count = userList.size()+(lastTipsShown?1:0);
			}
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the final position can be the tips row, and only while lastTipsShown is true;
		// otherwise every row uses friendsItemType.
		if(position+1==getCount()&&lastTipsShown){
			return TYPE_LAST_TIPS;
			
		}else{
			return friendsItemType;
			
		}
	}
	@Override
	public int getViewTypeCount(){
		// Covers types 0, 1 and 2. TYPE_NETWORK_ERROR is never returned as a view type, because
		// the tips row always reports TYPE_LAST_TIPS.
		return 3;
	}
	
	//方法重写,不再是默认的0
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the user model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		FriendsLittleItemViewHolder littleHolder = null;
		FriendsBigItemViewHolder bigHolder = null;
		switch (getItemViewType(position)) {
		case TYPE_DEFAULT_LITTLE://小项
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.view_friends_item_little_layout, null);
				littleHolder = new FriendsLittleItemViewHolder();
				x.view().inject(littleHolder, convertView);
				convertView.setTag(littleHolder);
			}else {
				littleHolder = (FriendsLittleItemViewHolder)convertView.getTag();
			}
			// In little mode a row position is the list index itself.
			UserInforModel mode = userList.get(position);
			littleHolder.friendUserIcon.setImageURI(Uri.parse(mode.getFu()));
			littleHolder.friendName.setText(mode.getNn());
			if (littleItemClickable) {
				littleHolder.friendItem.setOnClickListener(new FriendsItemClickListener(this,position));
			}
			// A gender value of 0 picks the female icon and any other value picks the male icon.
			// setBounds is required because setCompoundDrawables draws using the drawable's own
			// bounds.
			Drawable drawable = context.getResources().getDrawable(mode.getGd() == 0?R.drawable.female_icon:R.drawable.male_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			littleHolder.friendName.setCompoundDrawables(null, null, drawable, null);
			littleHolder.friendSg.setText(mode.getSg());
			// Visibility is reset to visible on every bind, because a reused row may have had its
			// button hidden for another user.
			littleHolder.friendButton.setVisibility(View.VISIBLE);
			if (followVisible)
			{
				switch (mode.getFo()) {
				case FRIENDS_ATTENTION_HISCONCERN:
				case FRIENDS_ATTENTION_UNRELATED:
					littleHolder.friendButton.setButtonIcon(R.drawable.follow_add);
					break;
				case FRIENDS_ATTENTION_MYCONCERN:
					littleHolder.friendButton.setButtonIcon(R.drawable.follow_complete);
					break;
				case FRIENDS_ATTENTION_RELATED:
					littleHolder.friendButton.setButtonIcon(R.drawable.follow_mutual);
					break;
				default:
					break;
				}
				littleHolder.friendButton.setOnClickListener(new FriendsButtonClickListener(this,position));
				// A row for the signed-in user (stored guid equal to the row's fid) hides its
				// follow button with INVISIBLE, which keeps the layout space. A missing stored
				// guid reads as the default value.
				if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(mode.getFid())) {
					littleHolder.friendButton.setVisibility(View.INVISIBLE);
				}
			}else{
				littleHolder.friendButton.setVisibility(View.GONE);
			}
			break;
			
		case TYPE_DEFAULT_BIG://默认项
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.view_friends_item_big_layout, null);
				bigHolder = new FriendsBigItemViewHolder();
				x.view().inject(bigHolder, convertView);
				convertView.setTag(bigHolder);
			}else {
				bigHolder = (FriendsBigItemViewHolder)convertView.getTag();
			}
			
			// Row position p covers list indices 2p and 2p+1; for example, row 2 shows users 4 and
			// 5.
			final int index = position*2;
			UserInforModel modeLeft = userList.get(index);
			UserInforModel modeRight = null;
			// With an odd user count, the last big row has no right user, and its right cell
			// becomes INVISIBLE so the left cell keeps half the width.
			if(index+1<userList.size()){
				modeRight = userList.get(index+1);
			}
			
			bigHolder.linearViewMargin.setLayoutParams(itemLayoutParams);
			
			// The left model is null only when the list itself holds a null at that index.
			if(modeLeft != null){
				bigHolder.linearViewLeft.setVisibility(View.VISIBLE);
				bigHolder.friendUserIconLeft.setImageURI(Uri.parse(modeLeft.getFu()));
				bigHolder.friendNameLeft.setText(modeLeft.getNn());
				Drawable drawableLeft = context.getResources().getDrawable(modeLeft.getGd() == 0?R.drawable.female_icon:R.drawable.male_icon);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				bigHolder.friendNameLeft.setCompoundDrawables(drawableLeft, null, null, null);
				//左侧加关注
				bigHolder.friendButtonLeft.setVisibility(View.VISIBLE);
				//是否显示距离
				if(distanceShown){
					//显示距离
					bigHolder.frameUserLeftDistance.setVisibility(View.VISIBLE);
					bigHolder.frameUserLeftDistanceText.setText(modeLeft.getDis());
				}else{
					bigHolder.frameUserLeftDistance.setVisibility(View.GONE);
				}
				
				if (followVisible){
					switch (modeLeft.getFo()) {
					case FRIENDS_ATTENTION_HISCONCERN:
					case FRIENDS_ATTENTION_UNRELATED:
						bigHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_add);
						break;
					case FRIENDS_ATTENTION_MYCONCERN:
						bigHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_complete);
						break;
					case FRIENDS_ATTENTION_RELATED:
						bigHolder.friendButtonLeft.setButtonIcon(R.drawable.follow_mutual);
						break;
					default:
						break;
					}
					bigHolder.friendButtonLeft.setOnClickListener(new FriendsItemButtonClickListener(this,index));
					if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(modeLeft.getFid())) {
						// Big rows hide the signed-in user's follow button with GONE, not
						// INVISIBLE as little rows do.
						bigHolder.friendButtonLeft.setVisibility(View.GONE);
					}
				}else{
					bigHolder.friendButtonLeft.setVisibility(View.GONE);
				}
				
				// The left-cell click listener also receives the holder, so it can reach the row's
				// views.
				bigHolder.linearViewLeft.setOnClickListener(new FriendsLeftItemClickListener(this,index,bigHolder));
				
			}else{
				bigHolder.linearViewLeft.setVisibility(View.INVISIBLE);
			}
			
			if(modeRight != null){
				bigHolder.linearViewRight.setVisibility(View.VISIBLE);
				bigHolder.friendUserIconRight.setImageURI(Uri.parse(modeRight.getFu()));
				bigHolder.friendNameRight.setText(modeRight.getNn());
				Drawable drawableRight = context.getResources().getDrawable(modeRight.getGd() == 0?R.drawable.female_icon:R.drawable.male_icon);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				bigHolder.friendNameRight.setCompoundDrawables(drawableRight, null, null, null);
				//右侧加关注
				bigHolder.friendButtonRight.setVisibility(View.VISIBLE);
				//是否显示距离
				if(distanceShown){
					//显示距离
					bigHolder.frameUserRightDistance.setVisibility(View.VISIBLE);
					bigHolder.frameUserRightDistanceText.setText(modeRight.getDis());
				}else{
					bigHolder.frameUserRightDistance.setVisibility(View.GONE);
				}
				
				if (followVisible) {
					switch (modeRight.getFo()) {
					case FRIENDS_ATTENTION_HISCONCERN:
					case FRIENDS_ATTENTION_UNRELATED:
						bigHolder.friendButtonRight.setButtonIcon(R.drawable.follow_add);
						break;
					case FRIENDS_ATTENTION_MYCONCERN:
						bigHolder.friendButtonRight.setButtonIcon(R.drawable.follow_complete);
						break;
					case FRIENDS_ATTENTION_RELATED:
						bigHolder.friendButtonRight.setButtonIcon(R.drawable.follow_mutual);
						break;
					default:
						break;
					}
					// The right button listener is built with the left index (2p), the same value
					// the left side uses. It is a separate listener class, and no +1 offset is
					// applied here.
					bigHolder.friendButtonRight.setOnClickListener(new FriendsItemButtonNextClickListener(this,index));
					
					if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(modeRight.getFid())) {
						bigHolder.friendButtonRight.setVisibility(View.GONE);
					}
				}else{
					bigHolder.friendButtonRight.setVisibility(View.GONE);
				}
				
				// Like the left side, the right-cell listener gets the left index plus the holder.
				bigHolder.linearViewRight.setOnClickListener(new FriendsRightItemClickListener(this,index,bigHolder));
				
			}else{
				bigHolder.linearViewRight.setVisibility(View.INVISIBLE);
			}
			break;
		case TYPE_LAST_TIPS:
			// Tips views are inflated fresh from the application context on every call and are
			// never taken from convertView.
			switch (lastTipsType) {
			case TYPE_LAST_TIPS:
				convertView = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
				return convertView;
			case TYPE_NETWORK_ERROR:
				convertView = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
				// The network error view as a whole is clickable, and the click goes to a listener
				// built with this adapter.
				convertView.setOnClickListener(new FriendsNetworkSettingsClickListener(this));
				return convertView;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		// For little and big rows, returns the view bound above.
		return convertView;
	}
	
	/*********************用户实体大项画面*****************************/
	public static class FriendsBigItemViewHolder{
		// 左group布局id
		@ViewInject(R.id.linear_view_left)
		public LinearLayout linearViewLeft;
		@ViewInject(R.id.frame_user_icon_left)
		public FrameLayout frameUserIconLeft;
		@ViewInject(R.id.friend_user_icon_left)
		public SimpleDraweeView friendUserIconLeft;
		@ViewInject(R.id.friend_name_left)
		public TextView friendNameLeft;
		@ViewInject(R.id.friend_button_left)
		public ElasticityButton friendButtonLeft;
		@ViewInject(R.id.frame_user_left_distance)
		public FrameLayout frameUserLeftDistance;
		@ViewInject(R.id.frame_user_left_distance_text)
		public TextView frameUserLeftDistanceText;
		
		// / 右group布局id
		@ViewInject(R.id.linear_view_right)
		public LinearLayout linearViewRight;
		@ViewInject(R.id.frame_user_icon_right)
		public FrameLayout frameUserIconRight;
		@ViewInject(R.id.friend_user_icon_right)
		public SimpleDraweeView friendUserIconRight;
		@ViewInject(R.id.friend_name_right)
		public TextView friendNameRight;
		@ViewInject(R.id.friend_button_right)
		public ElasticityButton friendButtonRight;
		@ViewInject(R.id.frame_user_right_distance)
		public FrameLayout frameUserRightDistance;
		@ViewInject(R.id.frame_user_right_distance_text)
		public TextView frameUserRightDistanceText;
		
		/**
		 * Receives the shared square layout params on every big-row bind.
		 */
		@ViewInject(R.id.linear_view_margin)
		public View linearViewMargin;
		
	}
	
	/**********************联系人小项画面************************************/
	public static class FriendsLittleItemViewHolder{
		//友情项
		@ViewInject(R.id.friend_item)
		public LinearLayout friendItem;
		//好友头像
		@ViewInject(R.id.friend_user_icon)
		public SimpleDraweeView friendUserIcon;
		//好有人新姓名
		@ViewInject(R.id.friend_name)
		public TextView friendName;
		//好有人签名
		@ViewInject(R.id.friend_sg)
		public TextView friendSg;
		//是否关注他
		@ViewInject(R.id.friend_button)
		public ElasticityButton friendButton;
	}
	
}
