/*
 * Binds a list of TripFriendInfor records to recycled rows of list_trip_friends_item_layout, one
 * row per record. Each row shows an avatar, a name, a sex icon, a status sentence and a follow
 * button. Row views are looked up once through xUtils injection into a ViewHolder, which is kept
 * as the view's tag. The Context given to the constructor also serves as both click listeners:
 * avatar taps go to the OnListItemMultipleClickListener and follow-button taps go to the
 * OnClickListViewIsConcernedListener, each with the row position.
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

/**
 * @Title: ExploreListTripFriendsAdapter.java 
 * @Description: 同行好友adapter 
 */
public class ExploreListTripFriendsAdapter extends BaseAdapter{
	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to that same
	 * list are what getCount and getView read.
	 */
	private List<TripFriendInfor> listTripFriendInfor;
	private OnClickListViewIsConcernedListener onClickListViewIsConcernedListener;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private Context mContext;

	
	/**
	 * 同行好友 adapter 
	 * @param listTripFriendInforCopy
	 */
	public ExploreListTripFriendsAdapter(Context context,List<TripFriendInfor> listTripFriendInforCopy) {
		// Both casts below need the Context to implement both listener interfaces; any other
		// Context throws ClassCastException here, at construction, rather than on the first click.
		this.mContext=context;
		this.listTripFriendInfor=listTripFriendInforCopy;
		this.onClickListViewIsConcernedListener=(OnClickListViewIsConcernedListener)
				context;
		onListItemMultipleClickListener=(OnListItemMultipleClickListener)context;
	}
	
	@Override
	public int getCount() {
		return listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the TripFriendInfor at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder calendarViewHolder=null;
		// On first use the layout is inflated and the @ViewInject fields are filled once. A
		// recycled row reuses the holder stored in its tag, so every view set below must be set on
		// each bind or it keeps the previous row's value.
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.list_trip_friends_item_layout,null);
			calendarViewHolder=new ViewHolder();
			ViewUtils.inject(calendarViewHolder, convertView);
			convertView.setTag(calendarViewHolder);
		}else{
			calendarViewHolder=(ViewHolder)convertView.getTag();
		}
		calendarViewHolder.imageView.setmCircle(true);
		// The header, trip lines, spliter and footer are hidden, and the background is reset, on
		// every bind, because a recycled row may come from any earlier position.
		calendarViewHolder.lvItemHeader.setVisibility(View.GONE);
		calendarViewHolder.viewListHeaderTripLine.setVisibility(View.GONE);
		calendarViewHolder.linearItemSpliter.setVisibility(View.GONE);
		calendarViewHolder.lvItemFooter.setVisibility(View.GONE);
		calendarViewHolder.viewListTripLine.setVisibility(View.GONE);
		calendarViewHolder.listTripFriendItem.setBackgroundResource(R.color.main_background_color);
		final TripFriendInfor tripFriendInfor=listTripFriendInfor.get(position);
		// The avatar is loaded from getFu() with the icon bitmap config into the circular image
		// view.
		ImageLoaderHelper.GetInstance().display(calendarViewHolder.imageView, 
				tripFriendInfor.getFu(), 
				BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		calendarViewHolder.txtUserName.setText(tripFriendInfor.getNn());
		// A Gd of 0 shows the female drawable, 1 shows the male drawable, and -1 hides the icon
		// but keeps its space. Any other value leaves the icon as the recycled row had it.
		if (tripFriendInfor.getGd()==0) {
			calendarViewHolder.imgSex.setImageResource(R.drawable.female);
			calendarViewHolder.imgSex.setVisibility(View.VISIBLE);
		}else if (tripFriendInfor.getGd()==1) {
			calendarViewHolder.imgSex.setImageResource(R.drawable.male);
			calendarViewHolder.imgSex.setVisibility(View.VISIBLE);
		}else if (tripFriendInfor.getGd()==-1) {
			calendarViewHolder.imgSex.setVisibility(View.INVISIBLE);
		}
		// Ty is matched by its string form against 0 to 3. The pronoun is 她 only when Gd is 0, so
		// Gd 1 and Gd -1 both give 他; for example, Gd 1 with Ty 2 yields 他想去这里. Ty 3 puts getAt()
		// in place of the pronoun, and any other Ty leaves the text unchanged.
		if (tripFriendInfor.getTy().toString().equals("0")) {
			calendarViewHolder.txtUserTravel.setText((tripFriendInfor.getGd()==0? "她":"他")+"住在这里");
		}else if (tripFriendInfor.getTy().toString().equals("1")) {
			calendarViewHolder.txtUserTravel.setText((tripFriendInfor.getGd()==0? "她":"他")+"正在这里出行");
		}else if (tripFriendInfor.getTy().toString().equals("2")) {
			calendarViewHolder.txtUserTravel.setText((tripFriendInfor.getGd()==0? "她":"他")+"想去这里");
		}else if (tripFriendInfor.getTy().toString().equals("3")) {
			calendarViewHolder.txtUserTravel.setText(tripFriendInfor.getAt()+"来过这里");
		}
		//自己不能互相关注
		if (tripFriendInfor.getFid().equals(SPUtil.getString(mContext, 
				SPUtil.USERGUID, ""))) {
			// The row's fid is compared with the id stored in preferences under SPUtil.USERGUID.
			// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
			// shift.
			calendarViewHolder.btnConcern.setVisibility(View.INVISIBLE);
		}else {
			calendarViewHolder.btnConcern.setVisibility(View.VISIBLE);
			//0:等于未关注状态1:等于互相关注啦状态  2:表示关注啦，3：表示被关注啦
			switch (tripFriendInfor.getFo()) {
			// States 0 and 1 start from the blue filled style with the add icon and switch to the
			// gray outline. State 0 switches to the cancel icon and state 1 to the mutual icon.
			case 0:
				calendarViewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_add_button_icon)
				.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
				break;
			case 1:
				calendarViewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_add_button_icon)
				.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
				break;
			case 2:
				// States 2 and 3 mirror 0 and 1: they start gray with the cancel or mutual icon
				// and switch to blue with the add icon.
				calendarViewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
				.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			case 3:
				calendarViewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
				.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			// Any other Fo keeps whatever styles the recycled button already had.
			default:
				break;
			}
			// The button is put back to its default status on each bind, so a status left from a
			// previous row does not carry over.
			calendarViewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		}
		// Listeners are replaced on every bind so that the captured position matches the row now
		// shown. The avatar reports type 1 with no data object.
		calendarViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onListItemMultipleClickListener.onClickItem(position, 1, null);
			}
		});
		calendarViewHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The follow button reports type 0 and passes the clicked view itself.
				onClickListViewIsConcernedListener.onIsConcernedClickListener(position, 0, v);
			}
		});
		return convertView;
	}
	
	/**
	 * @Title: ExploreListTripFriendsAdapter.java 
	 * @Description: 同行好友ViewHodler 
	 */
	public class ViewHolder {

		/**
		 * These fields are filled by ViewUtils.inject from the annotated ids when a row is first
		 * inflated, then reached again through the view tag.
		 */
		@ViewInject(R.id.img_user_photo)
		public CircularImageView imageView;
		@ViewInject(R.id.view_list_header_trip_line)
		public View viewListHeaderTripLine;
		@ViewInject(R.id.txt_user_name)
		public TextView txtUserName;
		@ViewInject(R.id.img_sex)
		public ImageView imgSex;
		@ViewInject(R.id.txt_user_travel)
		public TextView txtUserTravel;
		@ViewInject(R.id.view_list_trip_line)
		public View viewListTripLine;
		@ViewInject(R.id.linear_item_spliter)
		public LinearLayout linearItemSpliter;
		@ViewInject(R.id.btn_concern)
		public ImageTextButton btnConcern;
		@ViewInject(R.id.linear_item)
		public LinearLayout linearItem;
		@ViewInject(R.id.lvItemHeader)
		public LinearLayout lvItemHeader;
		@ViewInject(R.id.lvItemFooter)
		public LinearLayout lvItemFooter;
		@ViewInject(R.id.list_trip_friend_item)
		public LinearLayout listTripFriendItem;
	}
}
