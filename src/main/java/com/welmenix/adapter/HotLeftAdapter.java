/*
 * Backs the left-hand list of hot destinations with one row per ContinentInfor, showing its ctn
 * text. Each row's background and text colour follow the selection flag stored on its model. The
 * list is held by reference, and setDataList swaps it without notifying. Rows are inflated once
 * and then reused through a holder kept in the view tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ContinentInfor;
import com.welmenix.triphare.R;

import java.util.List;

/**
 *  热门目的地左侧的适配器
 *  
 *
 */
public class HotLeftAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<ContinentInfor> listContinentInfor;
	
	
	public HotLeftAdapter(Context mContext,List<ContinentInfor> listContinentInfor){
		this.mContext = mContext;
		this.listContinentInfor = listContinentInfor;
	}
	
	@Override
	public int getCount() {
		return listContinentInfor.size();
	}
	
	/**
	 * 更新数据源
	 * @param listData
	 */
	public void setDataList(List<ContinentInfor> listData){
		// Only replaces the reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		listContinentInfor = listData;
	}

	@Override
	public Object getItem(int id) {
		// Returns the model itself; an out-of-range index throws from the list.
		return listContinentInfor.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		final HotLeftViewHolder viewHolder;
		
		if(convertView == null)
		{
			viewHolder = new HotLeftViewHolder();	
			// Inflated with a null parent, so the parent does not apply the layout parameters of
			// the XML root.
			convertView = View.inflate(mContext, R.layout.list_hot_city_item_layout, null);
			viewHolder.textProvinceName = (TextView) convertView.findViewById(R.id.list_hot_province_name);
			viewHolder.linearCityBackground = (LinearLayout)convertView.findViewById(R.id.linear_city_background);
			convertView.setTag(viewHolder);
		}else
			viewHolder = (HotLeftViewHolder) convertView.getTag();
			
		// Every branch below sets both background and text colour, so a recycled row keeps no
		// style from its previous item.
		viewHolder.textProvinceName.setText(listContinentInfor.get(position).getCtn());
		
		// A selected row gets the pressed background and white text at any position. An unselected
		// row gets the plain background, with yellow text (text_huang) at position 0 and black
		// text elsewhere.
		if( listContinentInfor.get(position).isSelected()){
			if(position == 0){
				viewHolder.linearCityBackground.setBackgroundResource(R.drawable.city_background_pressed);
				viewHolder.textProvinceName.setTextColor(mContext.getResources().getColor(R.color.text_white));
			}else{
				viewHolder.linearCityBackground.setBackgroundResource(R.drawable.city_background_pressed);
				viewHolder.textProvinceName.setTextColor(mContext.getResources().getColor(R.color.text_white));
			}
			
		}else{
			if(position == 0){
				viewHolder.linearCityBackground.setBackgroundResource(R.drawable.list_hot_city_background);
				viewHolder.textProvinceName.setTextColor(mContext.getResources().getColor(R.color.text_huang));
			}else{
				viewHolder.linearCityBackground.setBackgroundResource(R.drawable.list_hot_city_background);
				viewHolder.textProvinceName.setTextColor(mContext.getResources().getColor(R.color.text_black));
			}
		}
		
		return convertView;
	}
	
	/**
	 * linearCityBackground is private, but the outer adapter can still reach it because the holder
	 * is nested in it.
	 */
	public class HotLeftViewHolder {
		public TextView textProvinceName;
		private LinearLayout linearCityBackground;
	}

}
