/*
 * Binds search results of two model kinds, departure posts and travel notes, to rows of a list
 * adapter. Each item gets one of two row layouts, chosen by its instance-type string. getView
 * reuses a recycled row through the holder stored in its tag, hides the row's top and bottom
 * sections and fills in the image, label title, date and content. Image taps and row or label taps
 * go to the hosting Context, cast to FriendsHomePagerDelegate. Images come from getBitmapByPath
 * when it returns a bitmap; otherwise they are loaded through ImageLoaderHelper with a callback
 * keyed by the same path.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.TimeUtil;

import java.util.List;

public class FriendsHomePageSearchAdapter extends BaseImageListAdapter {
	
	/**
	 * Android requires view types to run from 0 to getViewTypeCount() - 1, so these two values
	 * must stay 0 and 1 to match the count of 2.
	 */
	public static final int START_JOURNEY_ITEM = 0;
	public static final int TRAVEL_ITEM = 1;
	
	private Context mContext;
	private LayoutInflater inflater;
	private FriendsHomePageAdapter.FriendsHomePagerDelegate delegate;
	
	/**
	 * Held by reference; getCount reads its size directly, so a null list throws there even though
	 * getItemViewType checks for null.
	 */
	private List<AbstractItemModel> listAbstarctItemModel;
	
	public FriendsHomePageSearchAdapter(Context mContext,List<AbstractItemModel> listAbstarctItemModel){
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		// The Context must implement FriendsHomePagerDelegate, or construction fails with a
		// ClassCastException.
		this.delegate = ((FriendsHomePageAdapter.FriendsHomePagerDelegate)mContext);
		this.listAbstarctItemModel = listAbstarctItemModel;
	}
	
	@Override
	public int getCount() {
		return listAbstarctItemModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact instance type "StartJourneyItemModle" picks the departure layout; every
		// other value becomes TRAVEL_ITEM and is later cast to TravelItemModel. A null instance
		// type throws here.
		if(listAbstarctItemModel!=null && listAbstarctItemModel.get(position).getInstanceType().equals("StartJourneyItemModle")){
			return START_JOURNEY_ITEM;
		}else
		return TRAVEL_ITEM ;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		int type = getItemViewType(position);
		switch(type){
		
		case START_JOURNEY_ITEM:
			
			SimpleStartJourneyItemViewHolder simpleStartJourneyItemViewHolder;
			// The recycler passes back only a row of the same view type, so the tag of a non-null
			// convertView holds the holder class for this branch.
			if (convertView == null) {
				simpleStartJourneyItemViewHolder = new SimpleStartJourneyItemViewHolder();
				view = inflater.inflate(R.layout.activity_scenic_start_journey_item, parent, false);
				ViewUtils.inject(simpleStartJourneyItemViewHolder, view);
				view.setTag(simpleStartJourneyItemViewHolder);
				
			} else {
				view = convertView;
				simpleStartJourneyItemViewHolder = (SimpleStartJourneyItemViewHolder)convertView.getTag();
			}
			
			// Visibility is set on every bind so a recycled row always shows only its content
			// section.
			simpleStartJourneyItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
			simpleStartJourneyItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			simpleStartJourneyItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);
			
			final StartJourneyItemModel startJourneyItemModle = (StartJourneyItemModel) listAbstarctItemModel.get(position);
			// A label tap leads to the same onItemClick as a row tap. The icon is looked up by
			// tgid and falls back to the entry under key -100 when tgid is missing.
			LabelUtil.setDepartureTitleString(mContext, simpleStartJourneyItemViewHolder.startTitle, 
					new LabelUtil.LabelStringDelegate(){
				@Override
				public void onClickLabelString(String value) {
					delegate.onItemClick(position, startJourneyItemModle);
				}
			}, startJourneyItemModle.getNn(),startJourneyItemModle.getTgc(),
			LabelRes.labelIcon.containsKey(startJourneyItemModle.getTgid())?LabelRes.labelIcon.get(startJourneyItemModle.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
			
			//加载图片
			if(getBitmapByPath(startJourneyItemModle.getFu()) == null){
				// No bitmap is available for this path, so it is loaded with the small-image
				// config; the callback gets the same path so the result can be matched to it.
				ImageLoaderHelper.GetInstance().display(simpleStartJourneyItemViewHolder.startImage,
						startJourneyItemModle.getFu(), 
						BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
						new ImageBitmapLoadCallBack(startJourneyItemModle.getFu()));
			}else{
				simpleStartJourneyItemViewHolder.startImage.setImageBitmap(getBitmapByPath(startJourneyItemModle.getFu()));
			}
			
			// Listeners are rebuilt on each bind, so a recycled row reports its current position
			// and model rather than those it showed before.
			simpleStartJourneyItemViewHolder.startImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onUserInforIconClick(position,startJourneyItemModle);
				}
			});
			simpleStartJourneyItemViewHolder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onItemClick(position,startJourneyItemModle);
				}
			});
			// The raw rt string is parsed to a Date and then formatted back for display.
			simpleStartJourneyItemViewHolder.startPublishDate.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil.StringToDate(startJourneyItemModle.getRt())));
			simpleStartJourneyItemViewHolder.startContent.setText(startJourneyItemModle.getCtn());
			
			break;
		case TRAVEL_ITEM:
			SimpleTravelItemViewHolder simpleTravelItemViewHolder;
			if (convertView == null) {
				view = inflater.inflate(R.layout.activity_scenic_trip_item, parent, false);
				simpleTravelItemViewHolder = new SimpleTravelItemViewHolder();
				ViewUtils.inject(simpleTravelItemViewHolder, view);
				view.setTag(simpleTravelItemViewHolder);
				
			} else {
				view = convertView;
				simpleTravelItemViewHolder = (SimpleTravelItemViewHolder)convertView.getTag();
			}
			
			simpleTravelItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
			simpleTravelItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			simpleTravelItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);
			
			// The cast fails if an item that is not a TravelItemModel falls through to this
			// branch.
			final TravelItemModel travelItemModle = (TravelItemModel) listAbstarctItemModel.get(position);
			//加载图片
			if(getBitmapByPath(travelItemModle.getFu()) == null){
				ImageLoaderHelper.GetInstance().display(simpleTravelItemViewHolder.tripStartImage,
						travelItemModle.getFu(), 
						BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
						new ImageBitmapLoadCallBack(travelItemModle.getFu()));
			}else{
				simpleTravelItemViewHolder.tripStartImage.setImageBitmap(getBitmapByPath(travelItemModle.getFu()));
			}
			
			simpleTravelItemViewHolder.tripStartImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onUserInforIconClick(position, travelItemModle);
				}
			});
			simpleTravelItemViewHolder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onItemClick(position, travelItemModle);
				}
			});
			// af is split on a literal pipe, so "a|b" gives ["a","b"]. An empty af passes null
			// instead of an array with one empty string, and a null af throws. The icon uses the
			// same -100 fallback as the departure branch.
			LabelUtil.setNotesTitleString(mContext,simpleTravelItemViewHolder.trip_trip_title,
					new LabelUtil.LabelStringDelegate(){
				@Override
				public void onClickLabelString(String value) {
					delegate.onItemClick(position, travelItemModle);
				}
			},travelItemModle.getNn(), travelItemModle.getAf().length() > 0 ? travelItemModle.getAf().split("\\|") : null,
			travelItemModle.getTgn(),travelItemModle.getPn(),travelItemModle.getTgc(),
			LabelRes.labelIcon.containsKey(travelItemModle.getTgid())?LabelRes.labelIcon.get(travelItemModle.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
			simpleTravelItemViewHolder.tripPublishDate.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil.StringToDate(travelItemModle.getRt())));
			simpleTravelItemViewHolder.tripContent.setText(travelItemModle.getCtn());
			
			break;
			// getItemViewType returns only 0 or 1, so this branch just passes convertView through.
			default:
				view = convertView;
		}
		return view;
	}
	
	
	public class FilmItemViewHolder { // view holder pattern
		
		@ViewInject(R.id.item_travel_label_film_date)
		public TextView itemTravelLabelFilmDate;
		
		@ViewInject(R.id.item_travel_label_film_text)
		public TextView itemTravelLabelFilmText;
		
		@ViewInject(R.id.item_travel_label_film_center)
		public View itemTravelLabelFilmCenter;
		
		@ViewInject(R.id.item_travel_label_film_icon)
		public ImageView itemTravelLabelFilmIcon;
		
	}
	
	/**
	 * 游记view holder
	 *
	 */
	public class SimpleTravelItemViewHolder { // view holder pattern
		
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
		
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		
		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;
		
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;
		
		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;
		
		@ViewInject(R.id.trip_content)
		public TextView tripContent;
		
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
	}
	
	/**
	 * Shares the top, bottom, content and bottom-line ids with the travel holder, so getView
	 * treats those sections the same way in both layouts.
	 */
	public class SimpleStartJourneyItemViewHolder { // view holder pattern
		
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
		
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		
		@ViewInject(R.id.start_image)
		public ImageView startImage;
		
		@ViewInject(R.id.start_title)
		public TextViewFixTouchConsume startTitle;
		
		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;
		
		@ViewInject(R.id.start_content)
		public TextView startContent;
		
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
	}
	
	
}
