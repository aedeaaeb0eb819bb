/*
 * Binds TripFriendInfor records to rows of the same trip-friends item layout, using hand-written
 * findViewById lookups in a ViewHolder that is cached as the view tag. Setup that does not vary by
 * item, such as divider params and colors and hiding the position image, runs once when a row is
 * inflated, while each bind sets the texts, gender icon, photo, follow-button sizes and getFo
 * styling. Follow-button sizes come from dimension resources read once in the constructor. The
 * hosting Context must implement RecommandCityFriendAdapterDelegate, and button clicks reach
 * onClickItemAttention with TYPE_FRIEND.
 */
package com.welmenix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.controls.ImageTextButton;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

@SuppressLint("WrongViewCast")
public class RecommandFriendAdapter extends BaseAdapter{
	private Context mContext = null;
	private List<TripFriendInfor> listTripFriendInfor = null;
	
	/**
	 * Type tags handed to the delegate; getView in this adapter sends only TYPE_FRIEND.
	 */
	public static final int TYPE_CITY = 0;
	public static final int TYPE_FRIEND = 1;
	//attention button width,height
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	//icon width,heigth
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private int attentionLoadingIconHeight = 0;
	
	private RecommandCityFriendAdapterDelegate delegate = null;
	
	/**
	 * The constructor casts the Context to this interface, so the host must implement both methods
	 * or construction throws ClassCastException.
	 */
	public interface RecommandCityFriendAdapterDelegate {
		public void onClickItemLayout(int position,int type,Object object);
		public void onClickItemAttention(int position, View view,int type);
	}
	
	public RecommandFriendAdapter(Context context,List<TripFriendInfor> listTripFriendInfor2) {
		
		mContext = context;
		listTripFriendInfor = listTripFriendInfor2;
		delegate = (RecommandCityFriendAdapterDelegate) mContext;
		//initialize all sizes
		attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		
		// getDimension yields pixels as a float and the int cast truncates, so 30.75 px becomes
		// 30.
		attentionIconWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
		// This single value is used for both width and height of the loading icon in getView,
		// making it square.
		attentionLoadingIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);

	}

	@Override
	public int getCount() {
		return listTripFriendInfor.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a freshly inflated row runs the lookups and the one-time divider setup; recycled
		// rows reuse the tagged holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.imageView = (CircularImageView) convertView.findViewById(R.id.img_user_photo);
			viewHolder.imagePosition = (ImageView) convertView.findViewById(R.id.image_position);
			viewHolder.txtUserName = (TextView) convertView.findViewById(R.id.txt_user_name);
			viewHolder.txtUserTravel = (TextView) convertView.findViewById(R.id.txt_user_travel);
			// Hidden only at inflate time and never changed by a bind, so it stays hidden across
			// recycling.
			viewHolder.imagePosition.setVisibility(View.GONE);
			viewHolder.viewListTripLine = convertView.findViewById(R.id.view_list_trip_line);
			viewHolder.imgSex = (ImageView) convertView.findViewById(R.id.img_sex);
			
		    // One LayoutParams instance, 1 px tall with no left margin, is shared by the row
		    // divider and the header divider; set only at inflate, recycled rows keep it.
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		    lp.leftMargin = 0;
		    viewHolder.viewListTripLine.setLayoutParams(lp);
		    viewHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
			
			viewHolder.lvItemHeader = (LinearLayout) convertView.findViewById(R.id.lvItemHeader);
			viewHolder.lvItemFooter = (LinearLayout) convertView.findViewById(R.id.lvItemFooter);
			
			viewHolder.view_list_header_trip_line = convertView.findViewById(R.id.view_list_header_trip_line);
			viewHolder.view_list_header_trip_line.setLayoutParams(lp);
			viewHolder.view_list_header_trip_line.setBackgroundResource(R.color.text_gray11);
			
			viewHolder.linear_item_spliter = (LinearLayout) convertView.findViewById(R.id.linear_item_spliter);
			viewHolder.btnConcern = (ImageTextButton) convertView.findViewById(R.id.btn_concern);
			
			viewHolder.linearItem = (LinearLayout) convertView.findViewById(R.id.linear_item);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);
		
		// Reset on every bind because a recycled row may have shown these parts before.
		viewHolder.lvItemHeader.setVisibility(View.GONE);
		viewHolder.lvItemFooter.setVisibility(View.GONE);
		viewHolder.linear_item_spliter.setVisibility(View.GONE);
		viewHolder.view_list_header_trip_line.setVisibility(View.GONE);
		viewHolder.imageView.setmCircle(false);
		
		viewHolder.txtUserName.setText(tripFriendInfor.getNn());
		viewHolder.txtUserTravel.setText(tripFriendInfor.getSg());
		
		// Any other value shows no icon.
		if (tripFriendInfor.getGd() == 0) {//0 for woman
			viewHolder.imgSex.setImageResource(R.drawable.female);
		} else if (tripFriendInfor.getGd() == 1) {//1 for man
			viewHolder.imgSex.setImageResource(R.drawable.male);
		} else {
			// Clearing the drawable matters because a recycled row may still show the previous
			// item's icon.
			viewHolder.imgSex.setImageDrawable(null);
		}
		
		// Fresh LayoutParams from the constructor sizes are applied on every bind, fixing the
		// button, icon and loading icon dimensions.
		viewHolder.btnConcern.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(attentionButtonWidth, attentionButtonHeight));
		viewHolder.btnConcern.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionIconWidth, attentionIconHeight));
		viewHolder.btnConcern.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionLoadingIconHeight, attentionLoadingIconHeight));
		
        // Four style sets keyed -2, -1, 0 and 1: -2 and -1 start blue-filled with the add icon and
        // differ only in the switch icon, 0 and 1 start gray-outlined and switch to the add icon.
        // Other values keep the recycled row's styles.
        switch (tripFriendInfor.getFo()) {
			case -2:
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_add_button_icon)
				.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
				break;
			case -1:
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_add_button_icon)
				.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
				break;
			case 0:
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
				.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			case 1:
				viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
				.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
				.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
				.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
				.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
				.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			default:
				break;
		}
		viewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// A final copy lets the listener hand the delegate this row's button view, so it can
		// update that button directly.
		final ViewHolder holder = viewHolder;
		// Reassigned on each bind so a recycled row reports its current position.
		viewHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickItemAttention(position, holder.btnConcern,TYPE_FRIEND);
			}
		});
		
		viewHolder.linearItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		// The photo request is issued last, after all text and button state for this position is
		// set.
		ImageLoaderHelper.GetInstance().display(viewHolder.imageView,tripFriendInfor.getFu(),
				BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		return convertView;
	}

	/**
	 * Filled by findViewById when a row is inflated; linearItem is the row container that receives
	 * a click listener on each bind.
	 */
	public class ViewHolder {
		public CircularImageView imageView;
		public TextView txtUserName;
		public ImageView imgSex;
		public View viewListTripLine;
		public TextView txtUserTravel;
		public ImageView imagePosition;
		public LinearLayout lvItemHeader;
		public LinearLayout lvItemFooter;
		public View view_list_header_trip_line;
		public ImageTextButton btnConcern;
		public LinearLayout linear_item_spliter;
		public LinearLayout linearItem;
		
	}
}
