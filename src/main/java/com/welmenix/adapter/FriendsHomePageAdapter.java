/*
 * Fills a list with a search-bar header row followed by one row per model. Each model row is
 * either a start-journey item or a travel item, chosen from the model's instance-type string.
 * getItemViewType maps each position to one of three types. getView then inflates or reuses the
 * matching layout, binds its holder through xUtils injection, and sets the image from
 * getBitmapByPath or through the image loader. Taps go to the constructor's context, cast to
 * FriendsHomePagerDelegate. Row positions run one ahead of list indices because of the header.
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

public class FriendsHomePageAdapter extends BaseImageListAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The constructor's context cast to the delegate interface; it receives search-box, title,
	 * image and row taps.
	 */
	private FriendsHomePagerDelegate delegate		=null;
	
	private List<AbstractItemModel> listAbstarctItemModel;
	
	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()
	 * minus one.
	 */
	public static final int HEADER					=0;
	public static final int START_JOURNEY_ITEM		=1;
	public static final int TRAVEL_ITEM				=2;
	
	public FriendsHomePageAdapter(Context ct,List<AbstractItemModel> listabstarctItemModle) {
		this.mContext						=ct;
		this.inflater						=LayoutInflater.from(mContext);
		this.delegate						=(FriendsHomePagerDelegate) ct;
		this.listAbstarctItemModel			=listabstarctItemModle;
	}
	
	@Override
	public int getCount() {
		// One extra row for the search header at position 0. With 3 models the count is 4, and
		// position 1 maps to list index 0.
		return listAbstarctItemModel.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the exact instance type "StartJourneyItemModle" gives START_JOURNEY_ITEM. Any other
		// string is treated as travel, and getView then casts that model to TravelItemModel.
		if(position==0){
			return HEADER;
		}else{
			if(listAbstarctItemModel!=null){
				if(listAbstarctItemModel.get(position-1).getInstanceType().equals("StartJourneyItemModle")){
					return START_JOURNEY_ITEM;
				}else{
					return TRAVEL_ITEM;
				}
			}else{
				return TRAVEL_ITEM;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each case reuses convertView only for its own layout, relying on ListView to hand back
		// views of the same type reported by getItemViewType.
		int itemViewType 				=getItemViewType(position);
		switch (itemViewType) {
		case HEADER:
			HeaderItemViewHolder headerholder;
			if(convertView==null){
				headerholder										=new HeaderItemViewHolder();
				convertView 										=inflater.inflate(R.layout.view_search_click_bar, parent, false);
				ViewUtils.inject(headerholder, convertView);
				convertView.setTag(headerholder);
			}else{
				headerholder										=(HeaderItemViewHolder) convertView.getTag();
			}
			// The listener is set on every bind, including reuse, so the header always reports to
			// the current delegate.
			headerholder.linearSearch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					delegate.onClickSearchBox();
				}
			});
			break;
		case START_JOURNEY_ITEM:
			SimpleStartJourneyItemViewHolder holder;
			if(convertView == null){
				holder 												=new SimpleStartJourneyItemViewHolder();
				convertView											=inflater.inflate(R.layout.activity_scenic_start_journey_item, parent, false);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder												=(SimpleStartJourneyItemViewHolder) convertView.getTag();
			}
			// The shared item layout has top and bottom sections; only the content block is shown
			// in this list.
			holder.scenicItemBottom.setVisibility(View.GONE);
			holder.scenicItemTop.setVisibility(View.GONE);
			holder.scenicItemContent.setVisibility(View.VISIBLE);
			
			final StartJourneyItemModel startJourneyItemModle 					=(StartJourneyItemModel) listAbstarctItemModel.get(position-1);
					
			// Tapping the label text opens the item, as a row tap does. The icon string is looked
			// up in LabelRes.labelIcon by tgid, falling back to the entry under -100 when tgid has
			// none.
			LabelUtil.setDepartureTitleString(mContext, holder.startTitle, new LabelUtil.LabelStringDelegate() {
				@Override
				public void onClickLabelString(String nickName) {
					delegate.onItemClick(position-1,startJourneyItemModle);
				}
			}, startJourneyItemModle.getNn(),startJourneyItemModle.getTgc(),
				LabelRes.labelIcon.containsKey(startJourneyItemModle.getTgid())?LabelRes.labelIcon.get(startJourneyItemModle.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
			
			/*设置Journey的图片*/
			if(getBitmapByPath(startJourneyItemModle.getFu())==null){
				// getBitmapByPath, inherited from BaseImageListAdapter, is checked first for the
				// fu URL. On null the loader fetches the image with an ImageBitmapLoadCallBack
				// built for that same URL; otherwise the bitmap is set directly.
				ImageLoaderHelper.GetInstance().display(holder.startImage, startJourneyItemModle.getFu(),
						BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), 
						new ImageBitmapLoadCallBack(startJourneyItemModle.getFu()));
			}else{
				holder.startImage.setImageBitmap(getBitmapByPath(startJourneyItemModle.getFu()));
			}
			holder.startImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onUserInforIconClick(position-1,startJourneyItemModle);
				}
			});
			
			holder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onItemClick(position-1,startJourneyItemModle);
				}
			});
			// rt is parsed by TimeUtil.StringToDate and then reformatted for display.
			holder.startPublishDate.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil.StringToDate(startJourneyItemModle.getRt())));
			holder.startContent.setText(startJourneyItemModle.getCtn());
			
			break;
		case TRAVEL_ITEM:
			SimpleTravelItemViewHolder simpleitemholder;
			
			if(convertView==null){
				convertView											=inflater.inflate(R.layout.activity_scenic_trip_item, parent, false);
				simpleitemholder 									=new SimpleTravelItemViewHolder();
				ViewUtils.inject(simpleitemholder, convertView);
				convertView.setTag(simpleitemholder);
			}else{
				simpleitemholder 									=(SimpleTravelItemViewHolder) convertView.getTag();
			}
			simpleitemholder.scenicItemBottom.setVisibility(View.GONE);
			simpleitemholder.scenicItemTop.setVisibility(View.GONE);
			simpleitemholder.scenicItemContent.setVisibility(View.VISIBLE);
			
			// The cast relies on getItemViewType having matched this model to TRAVEL_ITEM.
			final TravelItemModel travelItemModle 					=(TravelItemModel) listAbstarctItemModel.get(position-1);
			
			// Same bitmap-or-load path as the start-journey row, keyed by this model's fu.
			if(getBitmapByPath(travelItemModle.getFu())==null){
				ImageLoaderHelper.GetInstance().display(simpleitemholder.tripStartImage, travelItemModle.getFu(),
						BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), 
						new ImageBitmapLoadCallBack(travelItemModle.getFu()));
			}else{
				simpleitemholder.tripStartImage.setImageBitmap(getBitmapByPath(travelItemModle.getFu()));
			}
			simpleitemholder.tripStartImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onUserInforIconClick(position-1,travelItemModle);
				}
			});
			simpleitemholder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onItemClick(position-1,travelItemModle);
				}
			});
			// af is split on a literal '|', escaped because split takes a regex, so "a|b" becomes
			// ["a", "b"]; an empty af passes null instead of an array. The label icon uses the
			// same -100 fallback as the start-journey row.
			LabelUtil.setNotesTitleString(mContext, simpleitemholder.trip_trip_title, new LabelUtil.LabelStringDelegate() {
				
				@Override
				public void onClickLabelString(String nickname) {
					delegate.onItemClick(position-1,travelItemModle);
				}
			}, travelItemModle.getNn(),travelItemModle.getAf().length()>0?travelItemModle.getAf().split("\\|"):null,travelItemModle.getTgn(),travelItemModle.getPn(),travelItemModle.getTgc(),
					LabelRes.labelIcon.containsKey(travelItemModle.getTgid())?LabelRes.labelIcon.get(travelItemModle.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
			
			
			simpleitemholder.tripPublishDate.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil.StringToDate(travelItemModle.getRt())));
			simpleitemholder.tripContent.setText(travelItemModle.getCtn());
			
			
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * Implemented by the constructor's context. Positions passed are list indices, the row
	 * position minus one, and the object is the model at that index.
	 */
	public interface FriendsHomePagerDelegate{
		
		abstract public <T> void onItemClick(int position,T object);
		
		abstract public <T> void onUserInforIconClick(int position,T object);
		
		abstract public void onClickSearchBox();
	
	}
	
	public class SimpleStartJourneyItemViewHolder{
		
		//用户头像图片
		@ViewInject(R.id.start_image)
		public ImageView startImage;
		
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		
		//可点击的标签，用户的昵称、地点的、标签
		@ViewInject(R.id.start_title)
		public TextViewFixTouchConsume startTitle;
		
		//日期
		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;
		
		@ViewInject(R.id.start_content)
		public TextView startContent;
		
		// Item的分割线
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
		
	}
	
	public class HeaderItemViewHolder{
		@ViewInject(R.id.linear_search)
		public LinearLayout linearSearch;
	}
	
	/**
	 * Holder for travel rows. It shares the top, content, bottom and bottom-line ids with the
	 * start-journey holder but binds a different image and title view.
	 */
	public class SimpleTravelItemViewHolder{
		//用户头像图片
		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;
				
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
				
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
				
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
				
		//可点击的标签，用户的昵称、地点的、标签
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;
				
		//日期
		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;
				
		@ViewInject(R.id.trip_content)
		public TextView tripContent;
				
		// Item的分割线
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}
	
	public class FilmItemViewHolder{
		@ViewInject(R.id.item_travel_label_film_center)
		public View itemTravelLabelFilmCenter;
		
		@ViewInject(R.id.item_travel_label_film_date)
		public TextView itemTravelLabelFilmDate;
		
		@ViewInject(R.id.item_travel_label_film_icon)
		public ImageView itemTravelLabelFilmIcon;
		
		@ViewInject(R.id.item_travel_label_film_text)
		public TextView itemTravelLabelFilmText;
	}
}
