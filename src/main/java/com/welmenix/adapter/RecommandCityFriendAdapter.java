/*
 * Shows two sections in one ListView: all CityInfor rows first, then all TripFriendInfor rows. A
 * position p below cityList.size() maps to city p, and any later position maps to friend p minus
 * that size. Each type has its own layout and holder class, inflated and recycled per view type.
 * Every bind resets the header, footer and divider visibility, then shows the section header on
 * the first row of a section and the footer on its last. All clicks go to the hosting Context,
 * which the constructor casts to RecommandCityFriendAdapterDelegate.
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
import com.welmenix.modle.CityInfor;
import com.welmenix.modle.Pager;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

/**
 * Suppresses the lint check on the findViewById casts in getView.
 */
@SuppressLint("WrongViewCast")
public class RecommandCityFriendAdapter extends BaseAdapter
{
	public static final int TYPE_CITY = 0;
	public static final int TYPE_FRIEND = 1;
	
    private View.OnClickListener clickListener;
    private List<CityInfor> cityList;
    private List<TripFriendInfor> friendList;
    private Context context;
    /**
     * Follow-button sizes in pixels, read once from dimension resources in the constructor and
     * applied to each friend row's button on every bind.
     */
    private int buttonWidth = 0;   
    private int buttonHeight = 0; 
    private int buttonIconWidth = 0;  
    private int buttonIconHeight = 0;  
    private int buttonLoadingHeight = 0; 
    /**
     * Holder for the city row layout; it is stored as the row's tag and read back only for
     * TYPE_CITY rows.
     */
    public class ListMoreScenicHolder {
        public ImageView imageViewScenic;
        public TextView txt_type;

        public LinearLayout lvItemFooter;
        public LinearLayout lvItemHeader;
        public TextView txtProvinceName;
        public TextView txtCityName;
        public LinearLayout linearItemContent;
        public ImageTextButton btn_interest;
        public TextView txtScenicPersonNum;
        public View view_list_trip_line_header;
    }
    
    /**
     * Callbacks for the row controls: the two "more" footers, a tap on a row's body with its data
     * object, and a tap on a follow button with the pressed view. The position in the last two is
     * the adapter position, so a friend's index in friendList is position minus cityList.size(),
     * as getItemIndex computes.
     */
    public interface RecommandCityFriendAdapterDelegate
    {
    	void onClickItemMoreCity();
    	void onClickItemMoreFriend();
    	void onClickItemLayout(int type, int position, Object data);
    	void onClickItemAttention(int type, View v, int position);
    }
	private RecommandCityFriendAdapterDelegate delegate = null;
	
    public RecommandCityFriendAdapter(Context context, List<CityInfor> cityList,
    		List<TripFriendInfor> friendList, final Pager cityPager, final Pager friendPager)
    {
        this.context = context;
        this.cityList = cityList;
        this.friendList = friendList;
        // Throws ClassCastException when the Context does not implement the delegate interface, so
        // the adapter must be built with a Context that does.
        this.delegate = (RecommandCityFriendAdapterDelegate) context;
        
        buttonWidth = (int) this.context.getResources().getDimension(R.dimen.arc_attention_button_width);
    	buttonHeight = (int) this.context.getResources().getDimension(R.dimen.arc_attention_button_height);
        buttonIconWidth = (int) this.context.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
        buttonIconHeight = (int) this.context.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
        buttonLoadingHeight = (int) this.context.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
    }
    
    /**
     * Static accessor for the delegate, which is fixed at construction and has no setter.
     */
    public static RecommandCityFriendAdapterDelegate getDelegate(RecommandCityFriendAdapter adapter)
    {
    	return adapter.delegate;
    }

    
    @Override
    public int getItemViewType(int position) {
    	// With 3 cities and 5 friends, positions 0 to 2 are TYPE_CITY and 3 to 7 are TYPE_FRIEND;
    	// a position at or past the total falls back to TYPE_CITY.
    	int type = TYPE_CITY;
    	if (position < cityList.size())
    	{
    		type = TYPE_CITY;
    	}
    	else if (position >= cityList.size()
    			&& position < (cityList.size()+ friendList.size()))
    	{
    		type = TYPE_FRIEND;
    	}
    	
    	return type;
    }
    
    @Override
    public int getViewTypeCount() {
    	// Matches the two type constants, so the ListView keeps a separate recycling pool per type
    	// and getView never gets a convertView tagged with the other holder class.
    	return 2;
    }
    
    @Override
    public int getCount()
    {
        return cityList.size() + friendList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // No item object is exposed; row data reaches the delegate through onClickItemLayout
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    /**
     * Turns an adapter position into an index in that type's list: unchanged for cities, minus the
     * city count for friends, and 0 for any other type. With 3 cities, friend position 5 gives
     * index 2.
     */
    public int getItemIndex(int type, int position) {
		int index = position;
		
		switch (type) {
		case TYPE_CITY:
			break;
		case TYPE_FRIEND:
			index = position - cityList.size();
			break;
		default:
			index = 0;
			break;
		}
		
		return index;
	}
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	int type = getItemViewType(position);
    	View view = null;
    	ViewHolder viewHolder = null;
    	ListMoreScenicHolder holder =null;
    	// Each branch inflates the row, looks up its views and tags it once; a recycled row reuses
    	// the tag, cast to the holder that matches its type.
    	if (convertView == null)
    	{
    		switch (type) {
			case TYPE_CITY:
			{
				view = View.inflate(context, R.layout.activity_more_search_scenic_item_layout , null);
				holder = new ListMoreScenicHolder();
                holder.imageViewScenic = (ImageView) view.findViewById(R.id.image_view_scenic);
                holder.lvItemHeader = (LinearLayout) view
                        .findViewById(R.id.list_scenic_item_header);
                holder.lvItemFooter = (LinearLayout) view
                        .findViewById(R.id.list_scenic_item_footer);
                holder.view_list_trip_line_header = view.findViewById(R.id.view_list_trip_line_header);
                holder.btn_interest = (ImageTextButton) view
                        .findViewById(R.id.btn_interest);
                holder.txt_type =(TextView) view.findViewById(R.id.txt_type);
                holder.txtProvinceName = (TextView) view.findViewById(R.id.txt_province_name);
                
                holder.txtCityName = (TextView)view.findViewById(R.id.txt_city_name);
                holder.linearItemContent = (LinearLayout) view.findViewById(R.id.linear_item_content);
                holder.txtScenicPersonNum = (TextView) view.findViewById(R.id.txt_scenic_person_num);
                view.setTag(holder);
			}
				break;
			case TYPE_FRIEND:
			{
				view = View.inflate(context, R.layout.list_trip_friends_item_layout, null);
    			viewHolder = new ViewHolder();
    			viewHolder.imageView = (CircularImageView) view.findViewById(R.id.img_user_photo);
    	        viewHolder.imagePosition = (ImageView) view.findViewById(R.id.image_position);
    	        viewHolder.txtUserName = (TextView) view.findViewById(R.id.txt_user_name);
    	        viewHolder.txtUserTravel = (TextView) view.findViewById(R.id.txt_user_travel);
    	        // The position marker is hidden once at inflation and never shown again by this
    	        // adapter.
    	        viewHolder.imagePosition.setVisibility(View.GONE);
    	        viewHolder.viewListTripLine = view.findViewById(R.id.view_list_trip_line);  
    	        viewHolder.imgSex = (ImageView) view.findViewById(R.id.img_sex);
    	        // One full-width, 1-pixel-tall LayoutParams with no left margin is shared by the
    	        // row divider and the section-header line, and both are tinted text_gray11.
    	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    			params.leftMargin = 0;
            	viewHolder.viewListTripLine.setLayoutParams(params);
            	
    			viewHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
    			viewHolder.lvItemHeader = (LinearLayout) view
    					.findViewById(R.id.lvItemHeader);
    			viewHolder.lvItemFooter = (LinearLayout) view
    					.findViewById(R.id.lvItemFooter);
    			viewHolder.view_list_header_trip_line = view.findViewById(R.id.view_list_header_trip_line);
    			viewHolder.view_list_header_trip_line.setLayoutParams(params);
            	viewHolder.view_list_header_trip_line.setBackgroundResource(R.color.text_gray11);
            	viewHolder.linear_item_spliter = (LinearLayout) view.findViewById(R.id.linear_item_spliter);
            	
    			viewHolder.btnConcern = (ImageTextButton) view
                        .findViewById(R.id.btn_concern);
    			viewHolder.linearItem = (LinearLayout)view.findViewById(R.id.linear_item);
    			view.setTag(viewHolder);
			}
				break;
			default:
				break;
			}
    		
    	}
    	else
    	{
    		switch (type) {
			case TYPE_CITY:
			{
				view = convertView;
				holder = (ListMoreScenicHolder) convertView.getTag();
			}
				break;
			case TYPE_FRIEND:
			{
				view = convertView;
    			viewHolder = (ViewHolder) convertView.getTag();
			}
				break;
			default:
				break;
			}
    	}
      
    	switch (type) {
    	// 城市
		case TYPE_CITY:
		{
			int index = getItemIndex(type, position);
	        final CityInfor infor = cityList.get(index);
	        
	        // Every decoration is reset before the position checks, because a recycled view may
	        // still carry the header or footer state of another row.
	        holder.lvItemHeader.setVisibility(View.GONE);
            holder.lvItemFooter.setVisibility(View.GONE);
            holder.txt_type.setVisibility(View.GONE);
            holder.btn_interest.setVisibility(View.VISIBLE);
            holder.view_list_trip_line_header.setVisibility(View.GONE);
            holder.lvItemFooter.setOnClickListener(clickListener);

	        // The city section header belongs to adapter position 0, and the "more cities" footer
	        // to the last city.
	        if (position == 0)
			{
	        	holder.lvItemHeader.setVisibility(View.VISIBLE);
	        	holder.view_list_trip_line_header.setVisibility(View.VISIBLE);
			}
			else if(position == (cityList.size()-1))
			{
				holder.lvItemFooter.setVisibility(View.VISIBLE);
			}
	        
	        holder.txtProvinceName.setText(infor.getPv());
	        holder.txtCityName.setText(infor.getCtn());
	        // The pc count is followed by a suffix meaning "people have been there".
	        holder.txtScenicPersonNum.setText(infor.getPc() + "人去过");
	        // Tapping the footer asks the delegate for more cities.
	        holder.lvItemFooter.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					delegate.onClickItemMoreCity();
				}
			});
	        
	        // When isConcern is true the button gets status 1 and the "followed" label, otherwise
	        // status 0 and the "follow" label.
	        holder.btn_interest.setButtonStatus(infor.isConcern()?1:0);
	        holder.btn_interest.getButtonText().setText(infor.isConcern()?"已关注":"关注");
	        holder.btn_interest.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// For cities the adapter position equals the index in cityList.
					delegate.onClickItemAttention(TYPE_CITY, v, position);
					
				}
			});

	        
	        holder.linearItemContent.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Sends the CityInfor captured for this bind, so the delegate gets the data
					// without calling getItem.
					delegate.onClickItemLayout(TYPE_CITY, position, infor);
					
				}
			});
	        
	        
	        // The scenic image is loaded by the shared ImageLoaderHelper with the small-image
	        // config; no progress is tracked for it.
	        ImageLoaderHelper.GetInstance().display(holder.imageViewScenic, infor.getImg(),BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
		}
			break;
		// 好友
		case TYPE_FRIEND:
		{
			int index = getItemIndex(type, position);
	        final TripFriendInfor friend = friendList.get(index);
	        
	        viewHolder.lvItemHeader.setVisibility(View.GONE);
            viewHolder.lvItemFooter.setVisibility(View.GONE);
            viewHolder.linear_item_spliter.setVisibility(View.GONE);
            viewHolder.view_list_header_trip_line.setVisibility(View.GONE);
            viewHolder.lvItemFooter.setOnClickListener(clickListener);
            viewHolder.imageView.setmCircle(true);
            viewHolder.txtUserName.setText(friend.getNn());
            viewHolder.txtUserTravel.setText(friend.getSg());
            // A gd of 0 gives the female icon, 1 gives the male icon, and any other value clears
            // the icon, so a recycled row never keeps the previous friend's icon.
            if(friend.getGd()==0)
            {
            	viewHolder.imgSex.setImageResource(R.drawable.female);
            }
            else if(friend.getGd()==1)
            {
            	viewHolder.imgSex.setImageResource(R.drawable.male);
            }
            else
            {
            	viewHolder.imgSex.setImageDrawable(null);
            }
            viewHolder.lvItemFooter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					delegate.onClickItemMoreFriend();
				}
			});
            
            // The button, its icon and a square loading icon are resized on every bind from the
            // pixel sizes read in the constructor.
            viewHolder.btnConcern.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
            viewHolder.btnConcern.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(buttonIconWidth,buttonIconHeight));
            viewHolder.btnConcern.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(buttonLoadingHeight,buttonLoadingHeight));
            // fo picks the follow button's default and switched styles. For 0 and 1 it starts
            // gray-outlined and switches to blue fill, changing the cancel or mutual icon to the
            // add icon. For -2 and -1 it starts blue-filled with the add icon and switches to gray
            // with the cancel or mutual icon. Any other value leaves whatever styles the recycled
            // button already had.
            switch (friend.getFo())
            {
            	case 0:
            	{
            		viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            		.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            		.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            		.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            		.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
            		.setSwitchIconStyle(R.drawable.attention_add_button_icon);
            	}
            		break;
            	case -2:
            	{
            		viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            		.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            		.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            		.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            		.setDefaultIconStyle(R.drawable.attention_add_button_icon)
            		.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
            	}
            		break;
            	case 1:
            	{
            		viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
            		.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
            		.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            		.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            		.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
            		.setSwitchIconStyle(R.drawable.attention_add_button_icon);
            	}
            		break;
            	case -1:
            	{
            		viewHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
            		.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
            		.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
            		.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
            		.setDefaultIconStyle(R.drawable.attention_add_button_icon)
            		.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
            	}
            		break;
            	default:
            		break;
            }
            // Once the styles are set, the button starts in its default status, whatever status a
            // recycled row left.
            viewHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
            viewHolder.btnConcern.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Passes the adapter position; the receiver gets the friend index with
					// getItemIndex or by subtracting cityList.size().
					delegate.onClickItemAttention(TYPE_FRIEND, v, position);
				}
			});
            viewHolder.linearItem.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					delegate.onClickItemLayout(TYPE_FRIEND, position, friend);
				}
			});
            
            // The avatar is loaded with the shared loader's icon-sized config.
            ImageLoaderHelper.GetInstance().display(viewHolder.imageView, friend.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
            // The friend header belongs to the first friend row, at position cityList.size(). The
            // footer and its splitter belong to the last row of the whole list.
            if (position == cityList.size())
			{
            	viewHolder.lvItemHeader.setVisibility(View.VISIBLE);
            	viewHolder.view_list_header_trip_line.setVisibility(View.VISIBLE);
			}
			else if (position == (cityList.size()+ friendList.size() - 1))
			{
				viewHolder.lvItemFooter.setVisibility(View.VISIBLE);
				viewHolder.linear_item_spliter.setVisibility(View.VISIBLE);
			}
		}
			break;
		default:
			break;
		}
    	
        return view;
    }
    
    /**
     * Holder for the friend row layout; it is tagged on the row at inflation and read back only
     * for TYPE_FRIEND rows.
     */
    public class ViewHolder
    {
        public CircularImageView imageView;
        public TextView txtUserName;
        public TextView txtUserTravel;
        public ImageView imagePosition;
        public ImageView imgSex;
        public View viewListTripLine;
        public LinearLayout lvItemFooter;
        public LinearLayout lvItemHeader;
        public ImageTextButton btnConcern;
        public LinearLayout linearItem;
        public LinearLayout linear_item_spliter;
        public View view_list_header_trip_line;
    }
    
}
