/*
 * Binds TravelItemModel records to rows of the activity_scenic_trip_item layout and uses a single
 * view type. The constructing Context is cast to OnListItemMultipleClickListener, which receives
 * every tap. getView reuses a tagged holder, loads the cover image, builds the title through
 * LabelUtil.setNotesTitleString from the record's nickname, pipe-separated tags and label fields,
 * and fills in the date and content. Taps on the content area, the title and the title cover
 * report code 1 with the record, and a tap on the image reports code 2 with the record.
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
import com.welmenix.config.LabelRes;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.TimeUtil;

import java.util.List;

public class ListMoreTravelAdapter extends BaseImageListAdapter {
	private Context mContext;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private List<TravelItemModel> dataList;

	/**
	 * One layout, with getItemViewType always 0, means a recycled convertView always holds a
	 * ScenicTripItemViewHolder tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public ListMoreTravelAdapter(Context context,
			List<TravelItemModel> dataList) {
		this.mContext = context;
		// The cast throws ClassCastException at construction if the context does not implement the
		// listener interface.
		this.onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the TravelItemModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ScenicTripItemViewHolder scenicTripItemViewHolder = null;
		// Only a fresh row is inflated and has its holder fields injected; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_scenic_trip_item, null);
			scenicTripItemViewHolder = new ScenicTripItemViewHolder();
			ViewUtils.inject(scenicTripItemViewHolder, convertView);
			convertView.setTag(scenicTripItemViewHolder);
		} else
			scenicTripItemViewHolder = (ScenicTripItemViewHolder) convertView
					.getTag();
		final TravelItemModel travelItem = dataList.get(position);

		// The top and bottom areas are hidden on each bind, so every row shows only its content
		// area.
		scenicTripItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
		scenicTripItemViewHolder.scenicItemTop.setVisibility(View.GONE);
		scenicTripItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);

		// The content area, the title and the title cover all send code 1 with the record, so the
		// listener treats a tap on any of them alike; only the image sends code 2.
		scenicTripItemViewHolder.scenicItemContent
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener
								.onClickItem(
										position,
										1,
										travelItem);
					}

				});
		scenicTripItemViewHolder.tripStartImage
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener
								.onClickItem(
										position,
										2,
										travelItem);					
					}
				});
		scenicTripItemViewHolder.trip_trip_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  onListItemMultipleClickListener
				  .onClickItem(
						  	position,
						  	1,
						  	travelItem);					
			}
		});
		// When getBitmapByPath returns null for getFu(), the image is loaded with the small-bitmap
		// config and a callback keyed by that path; otherwise the returned bitmap is set at once.
		if(getBitmapByPath(travelItem.getFu())==null)
			ImageLoaderHelper.GetInstance().display(
					scenicTripItemViewHolder.tripStartImage,
					travelItem.getFu(),
					BitmapDisplayConfigHelper.GetInstance()
							.getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(travelItem.getFu()));
		else 
			scenicTripItemViewHolder.tripStartImage.setImageBitmap(getBitmapByPath(travelItem.getFu()));
		// getAf() is split on a literal pipe, escaped because split takes a regex in which | means
		// alternation, so "a|b" becomes ["a", "b"]. An empty string passes null instead of an
		// array. The icon falls back to the LabelRes.labelIcon entry under key -100 when getTgid()
		// has no entry.
		LabelUtil.setNotesTitleString(
				mContext,
				scenicTripItemViewHolder.trip_trip_title,
				new LabelUtil.LabelStringDelegate() {
					@Override
					public void onClickLabelString(String lableString) {

					}
				},travelItem.getNn(),travelItem.getAf().length()>0?travelItem.getAf().split("\\|"):null,travelItem.getTgn(),travelItem.getPn(),
				travelItem.getTgc(),LabelRes.labelIcon.containsKey(travelItem.getTgid())?LabelRes.labelIcon.get(travelItem.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
		scenicTripItemViewHolder.tripTitleCover
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener
						  .onClickItem(
								  	position,
								  	1,
								  	travelItem);	
					}
				});
		// getRt() is parsed to a Date and then reformatted by getDateToStringDATEPOINTLINE before
		// display.
		scenicTripItemViewHolder.tripPublishDate.setText(TimeUtil
				.getDateToStringDATEPOINTLINE(TimeUtil
						.StringToDate(travelItem.getRt())));
		scenicTripItemViewHolder.tripContent.setText(travelItem.getCtn());
		return convertView;
	}

	public class ScenicTripItemViewHolder
	{
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;// 第一个item顶部区域
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;// 最后一个item的底部区域
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;// item内容区域
		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;
		@ViewInject(R.id.trip_trip_title_cover)
		public TextView tripTitleCover;
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;
		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;
		@ViewInject(R.id.trip_content)
		public TextView tripContent;
	}
}
