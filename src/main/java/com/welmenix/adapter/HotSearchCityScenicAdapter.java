/*
 * Feeds a single list that shows hot-search scenic spots followed by hot-search cities, mapping
 * each flat list position onto one of two backing lists. getCount adds the two list sizes captured
 * at construction. getItemViewType splits positions at the scenic count, and getItemIndex turns a
 * flat position into an index in the matching list. getView reuses a recycled row of the same
 * type, fills it from the chosen entry and wires its tap to the listener obtained by casting the
 * context. Both row types inflate the same layout and differ only in which fields they fill and
 * how.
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
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.HotSearchCityInfor;
import com.welmenix.model.HotSearchSecnicInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

public class HotSearchCityScenicAdapter extends BaseAdapter{

	/**
	 * View-type ids returned by getItemViewType; ListView requires them to stay within 0 to
	 * getViewTypeCount()-1 so recycling works.
	 */
	public static final int TYPE_CITY = 0;
	public static final int TYPE_SCENIC = 1;
	private Context mContext;
	private List<HotSearchCityInfor> listHotSearchCityInfor;
	private List<HotSearchSecnicInfor> listHotSearchSecnicInfor;
	private int scenicListLength;
	private int cityListLength;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	public HotSearchCityScenicAdapter(Context context,
			List<HotSearchCityInfor> listCity,List<HotSearchSecnicInfor> listScenic) {
		
		mContext =context;
		listHotSearchCityInfor = listCity;
		listHotSearchSecnicInfor = listScenic;
		// Both sizes are read only once, so later changes to either list do not show up in
		// getCount or in where scenic rows end and city rows begin.
		scenicListLength = listHotSearchSecnicInfor.size();
		cityListLength = listHotSearchCityInfor.size();
		// The context must implement OnListItemMultipleClickListener, or this cast throws
		// ClassCastException.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
		
	}
	
	
	// Scenic rows come first, followed by city rows
	public int getItemViewType(int position)
	{
		int type = 0;
		// Positions below the scenic count are scenic rows. For example, with 3 scenic and 2 city
		// entries, positions 0 to 2 are scenic and 3 to 4 are city.
		if(position<scenicListLength)
		{
			type =TYPE_SCENIC;
		}else
		{
			type =TYPE_CITY;
		}
		return type;
	}
	
	public int getItemIndex(int type,int postion)
	{
		int index = 0;
		switch (type) {
		case TYPE_CITY:
			// City positions are shifted back by the scenic count, so position 4 with 3 scenic
			// entries maps to city index 1.
			index = postion-scenicListLength;
			break;
		case TYPE_SCENIC:
			index = postion;
			break;
		default:
			index = 0;
			break;
		}
		return index;
		
	}
	
	@Override
	public int getViewTypeCount() {
		// Declaring two view types gives the ListView separate recycle pools, so getView is only
		// handed a convertView built for the same type.
		return 2;
	}
	@Override
	public int getCount() {
		return scenicListLength+cityListLength;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		int type = getItemViewType(postion);
		
		switch (type) {
		case TYPE_CITY:
			ViewCityHolder viewCityHolder = null;
			// A null convertView means nothing can be recycled, so a row is inflated, its fields
			// are injected into a new holder, and the holder is stored as the tag. Otherwise the
			// tag already holds a ViewCityHolder, because recycling is per view type.
			if(convertView==null){
				convertView = View.inflate(mContext, R.layout.activity_more_search_scenic_item_layout, null);
				viewCityHolder = new ViewCityHolder();
				ViewUtils.inject(viewCityHolder, convertView);
				convertView.setTag(viewCityHolder);
			}
			else{
				viewCityHolder = (ViewCityHolder)convertView.getTag();
			}

			final HotSearchCityInfor  hotSearchCityInfor = listHotSearchCityInfor.get(getItemIndex(TYPE_CITY, postion));
			// The header and footer blocks are hidden and both divider lines are shown on every
			// bind, since a recycled row may still carry earlier visibility settings.
			viewCityHolder.cityHeader.setVisibility(View.GONE);
			viewCityHolder.cityHeaderLine.setVisibility(View.VISIBLE);
			viewCityHolder.cityFooterLine.setVisibility(View.VISIBLE);
			viewCityHolder.cityFooter.setVisibility(View.GONE);
			viewCityHolder.cityProvinceName.setText(hotSearchCityInfor.getPvn());
			viewCityHolder.cityCityName.setText(hotSearchCityInfor.getCtn());
			viewCityHolder.cityPersonNumValue.setText(hotSearchCityInfor.getPc()+"人去过");
			viewCityHolder.btnInterest.setVisibility(View.GONE);
			viewCityHolder.linearItemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// City rows pass 0 as the position and 2 as the second argument, while scenic
					// rows pass 0 and TYPE_SCENIC (1). Each also passes its model captured at bind
					// time.
					onListItemMultipleClickListener.onClickItem(0, 2, hotSearchCityInfor);
				}
			});
			
			ImageLoaderHelper.GetInstance().display(viewCityHolder.cityImageView, hotSearchCityInfor.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
			viewCityHolder.cityTextType.setTextColor(mContext.getResources().getColor(R.color.text_lan));
			viewCityHolder.cityTextType.setText("城市");
			
			break;
		case TYPE_SCENIC:
			ViewScenicHolder viewScenicHolder = null;
			if(convertView==null){
				convertView = View.inflate(mContext, R.layout.activity_more_search_scenic_item_layout, null);
				viewScenicHolder = new ViewScenicHolder();
				ViewUtils.inject(viewScenicHolder, convertView);
				convertView.setTag(viewScenicHolder);
			}
			else{
				viewScenicHolder = (ViewScenicHolder)convertView.getTag();
			}
			final HotSearchSecnicInfor hotSearchSecnicInfor = listHotSearchSecnicInfor.get(getItemIndex(TYPE_SCENIC, postion));
			viewScenicHolder.scenicHeader.setVisibility(View.GONE);
			viewScenicHolder.scenicHeaderLine.setVisibility(View.VISIBLE);
			viewScenicHolder.scenicFooter.setVisibility(View.GONE);
			// Scenic rows put province and city together as "pvn/ctn" in the province field, and
			// the spot name from getSn() in the city-name field.
			viewScenicHolder.secnicProvinceName.setText(hotSearchSecnicInfor.getPvn()+"/"+hotSearchSecnicInfor.getCtn());
			viewScenicHolder.scenicCityName.setText(hotSearchSecnicInfor.getSn());
			viewScenicHolder.scenicPersonNumValue.setText(hotSearchSecnicInfor.getPc()+"人去过");
			viewScenicHolder.btnInterest.setVisibility(View.GONE);
			viewScenicHolder.linearItemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onListItemMultipleClickListener.onClickItem(0, TYPE_SCENIC, hotSearchSecnicInfor);
				}
			});
			// The footer divider is made visible after the click handler is set, matching the city
			// rows, which show both lines.
			viewScenicHolder.scenicFooterLine.setVisibility(View.VISIBLE);
			ImageLoaderHelper.GetInstance().display(viewScenicHolder.scenicImageView, hotSearchSecnicInfor.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
			viewScenicHolder.secnicTextType.setTextColor(mContext.getResources().getColor(R.color.text_lan));
			viewScenicHolder.secnicTextType.setText("景点");
			
			
			break;

		default:
			break;
		}
		
		
	
	return convertView;

	}
	
	public  class ViewCityHolder{
		@ViewInject(R.id.list_scenic_item_header) public LinearLayout cityHeader;
		@ViewInject(R.id.view_list_trip_line_header) public View cityHeaderLine;
		@ViewInject(R.id.linear_item_content) public LinearLayout linearItemContent;
		@ViewInject(R.id.image_view_scenic) public ImageView cityImageView;
		@ViewInject(R.id.txt_province_name) public TextView cityProvinceName;
		@ViewInject(R.id.txt_city_name) public TextView cityCityName;
		@ViewInject(R.id.txt_scenic_person_num) public TextView cityPersonNumValue;
		@ViewInject(R.id.btn_interest) public ImageTextButton btnInterest;
		@ViewInject(R.id.view_list_trip_line) public View cityFooterLine;
		@ViewInject(R.id.list_scenic_item_footer) public LinearLayout cityFooter;
		@ViewInject(R.id.txt_type) public TextView cityTextType;
		}
	public  class ViewScenicHolder{

		@ViewInject(R.id.linear_item_content) public LinearLayout linearItemContent;
		@ViewInject(R.id.list_scenic_item_header) public LinearLayout scenicHeader;
		@ViewInject(R.id.view_list_trip_line_header) public View scenicHeaderLine;
		@ViewInject(R.id.image_view_scenic) public ImageView scenicImageView;
		@ViewInject(R.id.txt_province_name) public TextView secnicProvinceName;
		@ViewInject(R.id.txt_city_name) public TextView scenicCityName;
		@ViewInject(R.id.txt_scenic_person_num) public TextView scenicPersonNumValue;
		@ViewInject(R.id.btn_interest) public ImageTextButton btnInterest;
		@ViewInject(R.id.view_list_trip_line) public View scenicFooterLine;
		@ViewInject(R.id.list_scenic_item_footer) public LinearLayout scenicFooter;
		@ViewInject(R.id.txt_type) public TextView secnicTextType;
	}

}
