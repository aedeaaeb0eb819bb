/*
 * Adapts search results into list rows in one of two modes, chosen by the constructor. The Context
 * constructor binds a FindingSearchModel as trip-friend rows followed by dynamic rows (notes or
 * departures). It reports taps through the context, cast to OnListItemMultipleClickListener and
 * DiscoverSearchAdapterDelegate. The delegate constructor, or SetDataList, stores a
 * FindingSearchModle; while that is non-null, counting, view types and rows all go through
 * oldGetView, which lays four sections end to end and reports taps only to the delegate. In both
 * modes an adapter position becomes a section plus an index inside it, and header and footer bars
 * mark each section's first and last row.
 */
package com.welmenix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.FindingSearchModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.modle.CityInfor;
import com.welmenix.modle.FindingSearchModle;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;

import java.util.List;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;

public class DiscoverSearchAdapter extends BaseAdapter{
	/**
	 * View-type codes that getItemViewType returns for the new model; every old-search row uses
	 * type 2, so getViewTypeCount reports 3.
	 */
	public static final int DISCOVER_SEARCH_TRIP_FRIEND = 0;
	public static final int DISCOVER_SEARCH_DYNAMIC = 1;
	/**
	 * Pixel sizes for the attention button, its icon and its loading icon. The Context constructor
	 * reads them once and every trip-friend bind applies them; the delegate constructor leaves
	 * them at 0, and oldGetView does not use them.
	 */
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private int attentionLoadingIconHeight = 0;
	
	/**
	 * Receives new-model row taps as onClickItem(index, code, item); only the Context constructor
	 * sets it.
	 */
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	
	/**
	 * Callbacks to the host. The two abstract ones take an index inside the friend or city list.
	 * The default ones do nothing unless overridden, so a host overrides only the taps it handles.
	 */
	public interface DiscoverSearchAdapterDelegate{
		/**
		 * Called from oldGetView's follow button for any non-friend row, with the index inside
		 * that row's own section; the button is only visible on city rows.
		 */
		public void onClickCityItemConcern(int index, View button);
		/**
		 * Called by the follow button in both modes, with the index inside the friend list and the
		 * tapped view.
		 */
		public void onClickSearchFriendsAttention(int index, View button);
		/** Rows of the old search (FindingsFragment): the position counts over all four sections. */
		default void onClickSearchFriendsUserIcon(int position) {}
		default void onClickSearchTravelUserIcon(int position) {}
		default void onClickSearchStartUserIcon(int position) {}
		/**
		 * The more-bar callbacks get the overall position of the tapped row, which is always the
		 * last row of its section, not an index inside the section.
		 */
		default void onClickSearchMoreFriends(int position) {}
		default void onClickSearchMoreCity(int position) {}
		default void onClickSearchMoreTravel(int position) {}
		default void onClickSearchMoreStart(int position) {}
	}


    protected LayoutInflater inflater;
    private Context mContext;
    private DiscoverSearchAdapterDelegate delegate = null;
    private FindingSearchModel mfindingSearchModel;
    
    /**
     * The Context must implement both DiscoverSearchAdapterDelegate and
     * OnListItemMultipleClickListener, otherwise the casts below throw ClassCastException;
     * oldSearchModle stays null, so the new-model paths are used.
     */
    public DiscoverSearchAdapter(Context context, FindingSearchModel list) {
      mContext = context;
      mfindingSearchModel = list;
      delegate = (DiscoverSearchAdapterDelegate)context;
      onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
      // getDimension returns pixels as a float and the int cast truncates, so 72.75 becomes 72.
      attentionButtonWidth = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
      attentionButtonHeight = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
      attentionIconWidth = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
      attentionIconHeight = (int)mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
      attentionLoadingIconHeight = 
      		(int)mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
      this.inflater = LayoutInflater.from(context);
    }
    
	/**
	 * Old search results (FindingsFragment): friends, cities, notes and departures, in the order of
	 * FindingsFragment.getSearchObject. When set, the rows come from oldGetView.
	 */
	private FindingSearchModle oldSearchModle = null;

	/**
	 * Leaves mContext, inflater and the multiple-click listener null and the sizes at 0. This is
	 * why oldGetView inflates through the parent's context and reports taps only to this delegate.
	 */
	public DiscoverSearchAdapter(DiscoverSearchAdapterDelegate delegate, FindingSearchModle list) {
		this.delegate = delegate;
		this.oldSearchModle = list;
	}

	/**
	 * Replaces the old-search model but does not notify observers; the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void SetDataList(FindingSearchModle list) {
		this.oldSearchModle = list;
	}

	@Override
	public int getItemViewType(int position) {
		// Every old-search row shares the trip-friend layout, so a single type covers them.
		if (oldSearchModle != null) return 2;
		// Trip friends take positions 0 to friends-1 and dynamic items follow. With 3 friends and
		// 5 items, position 2 gives 0 and position 3 gives 1 (3-3=0 < 5). Position 8 gives -1, but
		// getCount keeps positions below 8, so -1 appears only out of range.
		return (mfindingSearchModel.getListTripFriendInfor().size() > 0 
				&&  position < mfindingSearchModel.getListTripFriendInfor().size()) ? 
						DISCOVER_SEARCH_TRIP_FRIEND :
							((mfindingSearchModel.getListAbstractItemModel().size() > 0 
							&& position - mfindingSearchModel.getListTripFriendInfor().size() 
							< mfindingSearchModel.getListAbstractItemModel().size()) ? DISCOVER_SEARCH_DYNAMIC : -1);
	}
	
	/**
	 * Covers types 0, 1 and 2. ListView hands getView only a recycled view of the same type, which
	 * is why the holder cast from getTag matches the inflated layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	    
	@Override
	public int getCount() {
		// Old mode adds the sizes of all four sections (empty ones add 0); new mode adds friends
		// and dynamic items.
		if (oldSearchModle != null) return oldSearchModle.getListTripFriendInfor().size() + oldSearchModle.getListCityInfor().size()
				+ oldSearchModle.getListTravelItemModle().size() + oldSearchModle.getListStartJourneyItemModle().size();
		return  mfindingSearchModel.getListTripFriendInfor().size() + 
				  mfindingSearchModel.getListAbstractItemModel().size();
	}

	/**
	 * Returns the position itself rather than a model, so callers look the data up in the model by
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}    
	
   public class TripFriendViewHodler{
	   @ViewInject(R.id.scenic_item_top)
	   public LinearLayout scenicItemTop;
	   @ViewInject(R.id.txt_label)
	   public TextView txtLabel;
	   @ViewInject(R.id.scenic_item_content)
	   public LinearLayout scenicItemContent;
	   
	   @ViewInject(R.id.friend_user_img)
	   public ImageView friendUserImg;
	   @ViewInject(R.id.txt_friend_name)
	   public TextView txtFriendName;
	   @ViewInject(R.id.img_gender)
	   public ImageView imgGender;
	   @ViewInject(R.id.txt_friend_age)
	   public  TextView txtFriendAge;
	   @ViewInject(R.id.img_friends_concern)
	   public ImageTextButton imgTextButton;
   
	   @ViewInject(R.id.triphare_item_bottom_line)
	   public View triphareItemBottomLine;
	   @ViewInject(R.id.scenic_item_bottom)
	   public LinearLayout scenicItemBottom;
   }
   
	/**
	 * Turns an adapter position into an index in its own list. Friend rows keep it and dynamic
	 * rows subtract the friend count (with 3 friends, position 5 becomes 2); any other type yields
	 * -1.
	 */
	public int getIndexByItemViewType(int itemType, int position){
		switch(itemType){
			case DISCOVER_SEARCH_TRIP_FRIEND:
				break;
			case DISCOVER_SEARCH_DYNAMIC:
				position -= mfindingSearchModel.getListTripFriendInfor().size();
				break;
			default:
				position = -1;
				break;
		}
		
		return position;
	}
    
  @SuppressLint("CutPasteId")
  @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
	// Old mode is checked first because mfindingSearchModel is null after the delegate
	// constructor.
	if (oldSearchModle != null) return oldGetView(position, convertView, parent);
  	int currentItemViewType = getItemViewType(position);
      switch(currentItemViewType){
      		case DISCOVER_SEARCH_TRIP_FRIEND:
      		{
      			TripFriendViewHodler tripFriendViewHodler;
         		 // Inflate and inject only for a fresh view; a recycled view already carries its
         		 // holder in its tag.
         		 if (convertView == null) {
         			 convertView = inflater.inflate(R.layout.activity_scenic_trip_friend_item, 
         					 parent, false);
         			tripFriendViewHodler = new TripFriendViewHodler();
                    ViewUtils.inject(tripFriendViewHodler, convertView); 
                    convertView.setTag(tripFriendViewHodler);
                    
         		 }else{
         			tripFriendViewHodler = (TripFriendViewHodler)convertView.getTag(); 
         		 }
         		 final int index = getIndexByItemViewType(DISCOVER_SEARCH_TRIP_FRIEND, position);
					 final TripFriendToCityDetailInfor tripFriendToCityDetailInfor = 
							 mfindingSearchModel.getListTripFriendInfor().get(index);
         		 // Header, footer and divider are reset first because a recycled view may still
         		 // show another row's bars; the checks below turn them back on for the first and
         		 // last friend.
         		 tripFriendViewHodler.scenicItemTop.setVisibility(View.GONE);
         		 tripFriendViewHodler.scenicItemBottom.setVisibility(View.GONE);
         		 tripFriendViewHodler.scenicItemContent.setVisibility(View.VISIBLE);
         		 tripFriendViewHodler.triphareItemBottomLine.setVisibility(View.VISIBLE);
         		 
				// Listeners are replaced on each bind so that they capture this row's index and
				// item. The codes passed are 3 for the row body, 1 for the footer bar and 2 for
				// the avatar.
				tripFriendViewHodler.scenicItemContent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(index, 3, tripFriendToCityDetailInfor);
					}
				});
				
         		 
         		 // A single friend is both first and last, so it gets the header and the footer
         		 // and loses the divider.
         		 if(index == 0){
         			tripFriendViewHodler.scenicItemTop.setVisibility(View.VISIBLE);
         			tripFriendViewHodler.txtLabel.setText("人");
         		 }
         		 
         		 if(index == mfindingSearchModel.getListTripFriendInfor().size() - 1){
         			tripFriendViewHodler.scenicItemBottom.setVisibility(View.VISIBLE);
         			tripFriendViewHodler.triphareItemBottomLine.setVisibility(View.GONE);
         		 }
         		 
         		 
          		// Layout params are set on every bind from the sizes read in the constructor.
          		tripFriendViewHodler.imgTextButton.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(
          				attentionButtonWidth, attentionButtonHeight));
          		tripFriendViewHodler.imgTextButton.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(
          				attentionIconWidth, attentionIconHeight));	
          		tripFriendViewHodler.imgTextButton.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(
          				attentionLoadingIconHeight, attentionLoadingIconHeight));
          		
          		tripFriendViewHodler.imgTextButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						delegate.onClickSearchFriendsAttention(index, v);
					}
				});
          		
          		tripFriendViewHodler.scenicItemBottom.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(index, 1, tripFriendToCityDetailInfor);
					}
				});
          		
          		tripFriendViewHodler.friendUserImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(index, 2, tripFriendToCityDetailInfor);
					}
				});
					
					// fo picks the button styles. For -2 and -1 the default look is the blue fill
					// with the add icon, and the switched look is the gray line with the cancel
					// icon (-2) or the mutual icon (-1). For 0 and 1 it is reversed, with the
					// cancel icon (0) or mutual icon (1) as default. Any other value keeps the
					// recycled button's styles.
					switch(tripFriendToCityDetailInfor.getFo()){
						case -2:
							tripFriendViewHodler.imgTextButton.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
							break;
						case -1:
							tripFriendViewHodler.imgTextButton.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
							break;
						case 0:
							tripFriendViewHodler.imgTextButton.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
							.setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						case 1:
							tripFriendViewHodler.imgTextButton.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
							.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
							.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
							.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
							.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
							.setSwitchIconStyle(R.drawable.attention_add_button_icon);
							break;
						default:
							break;
					
					}
					// Returns the button to its default state so a recycled row does not keep
					// another row's switched or loading status.
					tripFriendViewHodler.imgTextButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
					
				   ImageLoaderHelper.GetInstance().display(tripFriendViewHodler.friendUserImg, tripFriendToCityDetailInfor.getFu(),
				   			 BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
				   // Caps the name at 45% of screen width, e.g. 486 px on a 1080 px screen.
				   tripFriendViewHodler.txtFriendName.setMaxWidth((int)(DeviceInfor.widthScreen*0.45f));
				   tripFriendViewHodler.txtFriendName.setText(tripFriendToCityDetailInfor.getNn());
				   
				   // Gender "0" shows the female icon; any other value shows the male icon.
				   tripFriendViewHodler.imgGender.setImageResource(
				   		tripFriendToCityDetailInfor.getGd().equals("0")?R.drawable.female:R.drawable.male);
				   
				   tripFriendViewHodler.txtFriendAge.setText(tripFriendToCityDetailInfor.getAg());
				   
      			break;
      		}
      		case DISCOVER_SEARCH_DYNAMIC:{
      			DynamicItemViewHolder dynamicItemViewHolder;
        		 // Same fresh-versus-recycled holder handling as the friend case.
        		 if (convertView == null) {
        			 convertView = inflater.inflate(R.layout.activity_scenic_start_journey_item,
            				 parent, false);
        			 
        			 dynamicItemViewHolder = new DynamicItemViewHolder();
        			 ViewUtils.inject(dynamicItemViewHolder, convertView);
        			 
        			 convertView.setTag(dynamicItemViewHolder);
        		 }else{
        			 dynamicItemViewHolder = (DynamicItemViewHolder)convertView.getTag();
        		 } 
        		 final int index = getIndexByItemViewType(DISCOVER_SEARCH_DYNAMIC, position);
	        		 
	        		 TravelItemModel travelItemModle = null;
	        		 StartJourneyItemModel startJourneyItemModel = null;
	        		 
	        		 // getInstanceType decides the cast: exactly "TravelItemModle" means a note
	        		 // item, and anything else is treated as a departure item. Exactly one of the
	        		 // two locals ends up non-null.
	        		 if(mfindingSearchModel.getListAbstractItemModel().get(index).getInstanceType().equals(
	        				 "TravelItemModle")){
	        			 travelItemModle = (TravelItemModel)mfindingSearchModel.getListAbstractItemModel().get(index);
	        		 }else{
	        			 startJourneyItemModel = (StartJourneyItemModel)mfindingSearchModel.getListAbstractItemModel().get(index);
	        		 }
	        		 
	        		 
	        		 dynamicItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
	        		 dynamicItemViewHolder.scenicItemTop.setVisibility(View.GONE);
	        		 dynamicItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);
	        		 dynamicItemViewHolder.triphareItemBottomLine.setVisibility(View.VISIBLE);
	        		 
	        		 // The click handlers read the list again at click time instead of using the
	        		 // locals. They send codes 5 or 8 for the image and 6 or 9 for the body and
	        		 // title (note or departure), and code 4 with the raw item for the footer bar.
	        		 dynamicItemViewHolder.startImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mfindingSearchModel.getListAbstractItemModel().get(index).getInstanceType().equals(
									 "TravelItemModle")){
							onListItemMultipleClickListener.onClickItem(index, 5, 
									(TravelItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}else{
								onListItemMultipleClickListener.onClickItem(index, 8, 
										(StartJourneyItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}
						}
					});
	        		 
		        	 dynamicItemViewHolder.scenicItemBottom.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(index, 4, 
									mfindingSearchModel.getListAbstractItemModel().get(index));
						}
					});
		        	 
					dynamicItemViewHolder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mfindingSearchModel.getListAbstractItemModel().get(index).getInstanceType().equals(
									 "TravelItemModle")){
								onListItemMultipleClickListener.onClickItem(index, 6, 
										(TravelItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}else{
								onListItemMultipleClickListener.onClickItem(index, 9, 
										(StartJourneyItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}
						}
					});
					
					dynamicItemViewHolder.startTitle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mfindingSearchModel.getListAbstractItemModel().get(index).getInstanceType().equals(
									 "TravelItemModle")){
								onListItemMultipleClickListener.onClickItem(index, 6, 
										(TravelItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}else{
								onListItemMultipleClickListener.onClickItem(index, 9, 
										(StartJourneyItemModel)mfindingSearchModel.getListAbstractItemModel().get(index));
							}
						}
					});
					
					// Only the first dynamic row gets the header, and only the last gets the more
					// bar; a single item gets both.
					if(index == 0){
						dynamicItemViewHolder.scenicItemTop.setVisibility(View.VISIBLE);
			 			dynamicItemViewHolder.txtSceincItemTopLabel.setText("动态");
					}
					
					if(index == mfindingSearchModel.getListAbstractItemModel().size() - 1){
						dynamicItemViewHolder.scenicItemBottom.setVisibility(View.VISIBLE);
			 			dynamicItemViewHolder.txtBottomLabel.setText("查看更多动态");
			 			dynamicItemViewHolder.triphareItemBottomLine.setVisibility(View.GONE);
					}
					
					dynamicItemViewHolder.startTitle.setVisibility(View.VISIBLE);
	        		 // Notes get the full title, with af split on "|" (or null when af is empty);
	        		 // departures get only the name, tgc and an icon. Both look up the label icon
	        		 // by tgid and fall back to the entry under key -100. The label delegates are
	        		 // empty, so a tap on a label does nothing here.
	        		 if(travelItemModle != null){
	        			 LabelUtil.setNotesTitleString(
	        					 mContext, 
	        					 dynamicItemViewHolder.startTitle, 
	        					 new LabelUtil.LabelStringDelegate() {
										
										@Override
										public void onClickLabelString(String str) {
											
											
										}
									},
	        					 travelItemModle.getNn(), 
	        					 (travelItemModle.getAf().length() > 0)?travelItemModle.getAf().split("\\|"):null, 
	        					 travelItemModle.getTgn(), 
	        					 travelItemModle.getPn(), 
	        					 travelItemModle.getTgc(),
        						 (LabelRes.labelIcon.containsKey(travelItemModle.getTgid()))?
        									LabelRes.labelIcon.get(travelItemModle.getTgid()).toString():
        							LabelRes.labelIcon.get(-100).toString());
	        		 }else{
	        			 LabelUtil.setDepartureTitleString(
	        					 mContext,
	        					 dynamicItemViewHolder.startTitle, 
	        					 new LabelUtil.LabelStringDelegate() {
										
										@Override
										public void onClickLabelString(String str) {
			
											
										}
									},
									startJourneyItemModel.getNn(),
									startJourneyItemModel.getTgc(),
									(LabelRes.labelIcon.containsKey(startJourneyItemModel.getTgid()))?
		        							LabelRes.labelIcon.get(startJourneyItemModel.getTgid()).toString():
		        							LabelRes.labelIcon.get(-100).toString());
	        		 }
	        		 
	        		 // Image, date and content all come from whichever of the two locals is
	        		 // non-null.
	        		 ImageLoaderHelper.GetInstance().display(dynamicItemViewHolder.startImage,
	        				 travelItemModle == null? 
	        						 startJourneyItemModel.getFu() :
	        							 travelItemModle.getFu(),
	                				 BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
	        		 // An empty rt shows an empty date; otherwise rt is parsed with
	        		 // TimeUtil.StringToDate and formatted again.
	        		 dynamicItemViewHolder.startPublishDate.setText(StringUtil.empty(
		        				 travelItemModle == null? 
	        						 startJourneyItemModel.getRt() :
	        							 travelItemModle.getRt())? "":
		        				 TimeUtil.getDateToStringDATEPOINTLINE(
		        						 TimeUtil.StringToDate(
		        				 travelItemModle == null? 
	        						 startJourneyItemModel.getRt() :
	        							 travelItemModle.getRt())));
	        		 dynamicItemViewHolder.startContent.setText(travelItemModle == null? 
	        				 startJourneyItemModel.getCtn() :
	        					 travelItemModle.getCtn());
      			break;
      		}
      		default:
      			break;
      }
      return convertView;
  } 
  
  public class CityItemViewHodler{
	  @ViewInject(R.id.scenic_item_top)
	   public LinearLayout scenicItemTop;
		@ViewInject(R.id.txt_label)
	  	public TextView txtLabel;
		@ViewInject(R.id.scenic_item_content)
		   public LinearLayout scenicItemContent;
		  @ViewInject(R.id.image_view_scenic)
		  	public ImageView imageViewScenic;
		   @ViewInject(R.id.txt_scenic_name)
		   public TextView txtScenicName;
		   @ViewInject(R.id.txt_city_name)
		   public TextView txtCityName;
		   @ViewInject(R.id.txt_scenic_person_num)
		   public TextView txtScenicPersonNum;
		   @ViewInject(R.id.btn_interest)
		   public ImageTextButton btnInterest;
		   @ViewInject(R.id.triphare_item_bottom_line)
		   public View triphareItemBottomLine;
		   @ViewInject(R.id.scenic_item_bottom)
		   public LinearLayout scenicItemBottom;
		   @ViewInject(R.id.txt_bottom_label)
		   public TextView txtBottomLabel;
  }
  
  /**
   * Views of activity_scenic_start_journey_item for dynamic rows, injected the same way as the
   * friend holder.
   */
  public class DynamicItemViewHolder{
	  @ViewInject(R.id.scenic_item_top)
	   public LinearLayout scenicItemTop;
	   @ViewInject(R.id.txt_label)
	   public TextView txtSceincItemTopLabel;
	   
	   @ViewInject(R.id.relation_start_content_layout)
	   public LinearLayout relationStartContentLayout;
	   @ViewInject(R.id.triphare_item_bottom_line)
	   public View triphareItemBottomLine;
	   
	   @ViewInject(R.id.scenic_item_content)
	   public LinearLayout scenicItemContent;
	   
	   @ViewInject(R.id.start_title)
	   public TextViewFixTouchConsume startTitle;
	   @ViewInject(R.id.start_publish_date)
	   public TextView startPublishDate;
	   
	   @ViewInject(R.id.start_image)
	   public ImageView startImage;
	   @ViewInject(R.id.start_content)
	   public TextView startContent;
	   
	   @ViewInject(R.id.scenic_item_bottom)
	   public LinearLayout scenicItemBottom;
	   @ViewInject(R.id.txt_bottom_label)
	   public TextView txtBottomLabel;
  }
  

	/**
	 * One row of the old search: section title above the first row of a section and the "more" bar
	 * below its last row; a tap on the row itself is the list's item click.
	 */
	private View oldGetView(final int position, View convertView, ViewGroup parent) {
		TripFriendViewHodler holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_scenic_trip_friend_item, parent, false);
			holder = new TripFriendViewHodler();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TripFriendViewHodler) convertView.getTag();
		}
		// Section order fixes both the labels and the type numbers that the click handlers test: 0
		// friends, 1 cities, 2 notes, 3 departures.
		List<?>[] sections = { oldSearchModle.getListTripFriendInfor(), oldSearchModle.getListCityInfor(),
				oldSearchModle.getListTravelItemModle(), oldSearchModle.getListStartJourneyItemModle() };
		final String[] labels = { "人", "城市", "游记", "启程" };
		// Walks the sections, subtracting sizes, until the position falls inside one; empty
		// sections are skipped because the index is never below 0. With sizes 2, 0, 3, 1, position
		// 4 becomes 2 in section 1, passes the empty cities, and lands on index 2 of notes, its
		// last row. getCount keeps the position below the total, so the loop stops inside the
		// array.
		int section = 0, index = position;
		while (index >= sections[section].size()) {
			index -= sections[section].size();
			section++;
		}
		Object item = sections[section].get(index);
		// Name and image depend on the item's class. The friend class is written out in full
		// because the imported TripFriendToCityDetailInfor is the model package's class. Any item
		// that is not a friend, city or note is cast as a departure.
		String name = item instanceof com.welmenix.modle.TripFriendToCityDetailInfor ? ((com.welmenix.modle.TripFriendToCityDetailInfor) item).getNn()
				: item instanceof CityInfor ? ((CityInfor) item).getCtn()
				: item instanceof TravelItemModle ? ((TravelItemModle) item).getTt() : ((StartJourneyItemModle) item).getNn();
		String icon = item instanceof com.welmenix.modle.TripFriendToCityDetailInfor ? ((com.welmenix.modle.TripFriendToCityDetailInfor) item).getFu()
				: item instanceof CityInfor ? ((CityInfor) item).getImg()
				: item instanceof TravelItemModle ? ((TravelItemModle) item).getFu() : ((StartJourneyItemModle) item).getFu();
		holder.txtFriendName.setText(name);
		ImageLoaderHelper.GetInstance().display(holder.friendUserImg, icon, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		// The header shows only on a section's first row; the label text is set on every row.
		holder.scenicItemTop.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		holder.txtLabel.setText(labels[section]);
		holder.scenicItemBottom.setVisibility(index == sections[section].size() - 1 ? View.VISIBLE : View.GONE);
		// The follow button is shown only for friend and city rows.
		holder.imgTextButton.setVisibility(section < 2 ? View.VISIBLE : View.GONE);
		// Copies for the listeners: type is the section and sectionIndex the index inside it,
		// while position stays the overall one.
		final int type = section, sectionIndex = index;
		// Avatar taps on city rows fire nothing.
		holder.friendUserImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) delegate.onClickSearchFriendsUserIcon(position);
				else if (type == 2) delegate.onClickSearchTravelUserIcon(position);
				else if (type == 3) delegate.onClickSearchStartUserIcon(position);
			}
		});
		// Non-friend taps go to onClickCityItemConcern, which in practice means city rows, since
		// the button is hidden for notes and departures.
		holder.imgTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) delegate.onClickSearchFriendsAttention(sectionIndex, v);
				else delegate.onClickCityItemConcern(sectionIndex, v);
			}
		});
		// Each section routes its more bar to its own callback, with the overall position.
		holder.scenicItemBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) delegate.onClickSearchMoreFriends(position);
				else if (type == 1) delegate.onClickSearchMoreCity(position);
				else if (type == 2) delegate.onClickSearchMoreTravel(position);
				else delegate.onClickSearchMoreStart(position);
			}
		});
		return convertView;
	}
}
