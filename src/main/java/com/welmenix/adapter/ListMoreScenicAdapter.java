/*
 * Binds a list of ScenicToCityDetailInfor records to recycled rows of the activity_scenic_item
 * layout, one row per record. The constructing Context is cast to both MoreScenicAdapterDelegate
 * and OnListItemMultipleClickListener, so it must implement both. getView reuses a holder kept in
 * the row tag and filled by xUtils injection, then fills the texts, image and follow button from
 * the record. A tap on the content area goes to onClickItem with code 1 and the record, while a
 * tap on the follow button goes to the delegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

public class ListMoreScenicAdapter extends BaseImageListAdapter {
	public Context mContext;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private  MoreScenicAdapterDelegate delegate;
	/**
	 * Stores the caller's list itself rather than a copy; either cast throws ClassCastException at
	 * construction if the context lacks that interface.
	 */
	public ListMoreScenicAdapter(Context context,
			List<ScenicToCityDetailInfor> listScenicModle) {
		this.mContext = context;
		this.listScenicModle = listScenicModle;
		this.delegate = (MoreScenicAdapterDelegate) context;
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
	}
	private List<ScenicToCityDetailInfor> listScenicModle;

	public int getCount() {
		return listScenicModle.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers needing the record must
		// index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ListMoreScenicHolder listMoreScenicHolder = null;
		// Only a fresh row is inflated and has its holder fields injected from the @ViewInject
		// ids; recycled rows reuse the holder stored in their tag, which skips repeated view
		// lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_scenic_item, null);
			listMoreScenicHolder = new ListMoreScenicHolder();
			ViewUtils.inject(listMoreScenicHolder, convertView);
			convertView.setTag(listMoreScenicHolder);
		} else
			listMoreScenicHolder = (ListMoreScenicHolder) convertView.getTag();
		final ScenicToCityDetailInfor scenicToCityDetailInfor = listScenicModle.get(position);

		// The top and bottom areas are hidden on every bind, so a row shows only its content area
		// whatever state it was recycled in.
		listMoreScenicHolder.scenicItemBottom.setVisibility(View.GONE);
		listMoreScenicHolder.scenicItemTop.setVisibility(View.GONE);
		listMoreScenicHolder.scenicItemContent.setVisibility(View.VISIBLE);
		listMoreScenicHolder.scenicItemContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onListItemMultipleClickListener.onClickItem(position, 1,scenicToCityDetailInfor);
			}
		});
		// getFo() drives both the button status and its label: zero gives status 0 with "关注", and
		// any other value, say 3, gives status 1 with "已关注".
		listMoreScenicHolder.btnInterest.setButtonStatus(scenicToCityDetailInfor.getFo()!=0?1:0);
		listMoreScenicHolder.btnInterest.getButtonText().setText(scenicToCityDetailInfor.getFo()==0?"关注":"已关注");
		// When getBitmapByPath returns null for the image path, the image is loaded through
		// ImageLoaderHelper with the small-bitmap config and a callback keyed by that same path;
		// otherwise the returned bitmap is set directly.
		if(getBitmapByPath(scenicToCityDetailInfor.getImg())==null)
		ImageLoaderHelper.GetInstance().display(listMoreScenicHolder.imageViewScenic, scenicToCityDetailInfor.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(scenicToCityDetailInfor.getImg()));
		else listMoreScenicHolder.imageViewScenic.setImageBitmap(getBitmapByPath(scenicToCityDetailInfor.getImg()));
		listMoreScenicHolder.btnInterest.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The follow tap goes to the delegate rather than the multiple-click listener,
				// passing the tapped button view along with the position.
				delegate.onClickCityItemCencern(position,v);
			}
		});
		listMoreScenicHolder.txtScenicName.setText(scenicToCityDetailInfor.getSn());
		listMoreScenicHolder.txtCityName.setText(scenicToCityDetailInfor.getCtn());
		// The count from getPc() is placed before the suffix, so a count of 12 shows as "12人去过".
		listMoreScenicHolder.txtScenicPersonNum.setText(scenicToCityDetailInfor.getPc()+"人去过");
		return convertView;
	}

	public class ListMoreScenicHolder {
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;// 第一个item顶部区域
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;// 最后一个item的底部区域
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;// item内容区域
		@ViewInject(R.id.image_view_scenic)
		public ImageView imageViewScenic;
		@ViewInject(R.id.btn_interest)
		public ImageTextButton btnInterest;
		@ViewInject(R.id.txt_scenic_person_num)
		public TextView txtScenicPersonNum;
		@ViewInject(R.id.txt_city_name)
		public TextView txtCityName;
		@ViewInject(R.id.txt_scenic_name)
		public TextView txtScenicName;
		
	}
	
	/**
	 * The hosting context must implement this; it receives the row position and the tapped follow
	 * button.
	 */
	public interface MoreScenicAdapterDelegate
	{
		 void onClickCityItemCencern(int position, View view);	
	}
	
}
