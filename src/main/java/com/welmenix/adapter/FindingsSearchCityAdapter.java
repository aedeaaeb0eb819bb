/*
 * Binds CityInfor records to rows of activity_scenic_item, each with an image, two name texts, a
 * visitor count and a follow button. The constructor casts the Context to both
 * MoreScenicAdapterDelegate and OnListItemMultipleClickListener, so the Context must implement
 * both. Follow-button taps go to the delegate with the row position and the tapped view. Section
 * taps go to the listener with a type code and the bound record. Rows are recycled through a
 * CityInforViewHolder kept as the view's tag, so getView resets every view it uses on each bind.
 */
package com.welmenix.adapter;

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
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

public class FindingsSearchCityAdapter extends BaseAdapter{

	/**
	 * Receives follow-button taps and is implemented by the Context given to the constructor.
	 */
	public interface MoreScenicAdapterDelegate{
		public abstract void onClickCityItemCencern(int position,View view);
	}
	public Context mContext;
	protected LayoutInflater inflater;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private MoreScenicAdapterDelegate delegate;
	private List<CityInfor> listScenicModle;
	
	
	public FindingsSearchCityAdapter(Context context,List<CityInfor> listScenicModle) {
		this.mContext = context;
		this.listScenicModle = listScenicModle;
		this.delegate = (MoreScenicAdapterDelegate)context;
		this.onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
		// The inflater is created once from the Context and reused for each new row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listScenicModle.size();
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
		CityInforViewHolder cityItemViewHodler = null;
		if(convertView == null){
			// Inflating against the parent with attach set to false gives the row the parent's
			// layout params without adding it; the list adds the row itself.
			convertView = inflater.inflate(R.layout.activity_scenic_item, parent, false);
			cityItemViewHodler = new CityInforViewHolder();
			ViewUtils.inject(cityItemViewHodler, convertView);
			convertView.setTag(cityItemViewHodler);
		}else{
			cityItemViewHodler = (CityInforViewHolder)convertView.getTag();
		}
		final CityInfor cityInfor = listScenicModle.get(position);
		//头部隐藏
		cityItemViewHodler.scenicItemBottom.setVisibility(View.GONE);
		cityItemViewHodler.scenicItemTop.setVisibility(View.GONE);
		// Only the content section is shown in this list. The top and bottom sections are hidden
		// again on every bind because rows are recycled.
		cityItemViewHodler.scenicItemContent.setVisibility(View.VISIBLE);
		// Taps report type 10 for the bottom section and type 11 for the content section, each
		// with the bound record. These listeners are reset on every bind so the position and
		// record match the current row.
		cityItemViewHodler.scenicItemBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onListItemMultipleClickListener.onClickItem(position, 
						10, cityInfor);
			}
		});
		cityItemViewHodler.scenicItemContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onListItemMultipleClickListener.onClickItem(position, 
						11, cityInfor);
			}
		});
		cityItemViewHodler.scenicItemTop.setVisibility(View.GONE);
		cityItemViewHodler.scenicItemBottom.setVisibility(View.GONE);
		// When isConcern is false the button gets status 0 and the text 关注; when it is true,
		// status 1 and 已关注. Both are set on each bind, so a recycled button never shows the last
		// row's state.
		cityItemViewHodler.btnInterest.setButtonStatus(!cityInfor.isConcern()?0:1);
		cityItemViewHodler.btnInterest.getButtonText().setText(!cityInfor.isConcern()?
				"关注":"已关注");
		ImageLoaderHelper.GetInstance().display(cityItemViewHodler.imageViewScenic, 
				cityInfor.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
		// Unlike the section taps, this tap goes to the delegate and passes the button view
		// instead of the record.
		cityItemViewHodler.btnInterest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delegate.onClickCityItemCencern(position, view);
			}
		});
		cityItemViewHodler.txtScenicName.setText(cityInfor.getCtn());
		cityItemViewHodler.txtCityName.setText(cityInfor.getPvn());
		// 人去过 is appended to the count, so a pc of 12 shows 12人去过.
		cityItemViewHodler.txtScenicPersonNum.setText(cityInfor.getPc()+"人去过");
		return convertView;
	}
	/**
	 * These fields are injected from the annotated ids once per inflated row and reached later
	 * through the view tag.
	 */
	public class CityInforViewHolder{
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		
		@ViewInject(R.id.btn_interest)
		public ImageTextButton btnInterest;
		@ViewInject(R.id.image_view_scenic)
		public ImageView imageViewScenic;
		@ViewInject(R.id.txt_city_name)
		public TextView txtCityName;
		@ViewInject(R.id.txt_scenic_name)
		public TextView txtScenicName;
		@ViewInject(R.id.txt_scenic_person_num)
		public TextView txtScenicPersonNum;
	}

}
