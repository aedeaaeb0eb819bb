/*
 * Binds StartJourneyItemModel records to rows of the activity_scenic_start_journey_item layout and
 * uses a single view type. The constructing Context is cast to OnListItemMultipleClickListener,
 * which receives every tap. getView reuses a tagged holder and fills in the image, a title built
 * by LabelUtil.setDepartureTitleString, a reformatted publish date and the content text. Taps on
 * the content area and on the title report code 1 with the tapped view, and a tap on the image
 * reports code 2 with the record.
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
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.TimeUtil;

import java.util.List;

public class ListMoreStartJourneyAdapter extends BaseImageListAdapter {
	private Context mContext;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private List<StartJourneyItemModel> dataList;

	/**
	 * With one layout and getItemViewType always 0, any recycled convertView carries a
	 * ScenicStartJourneyItemViewHolder tag, so the cast in getView holds.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public ListMoreStartJourneyAdapter(Context context,
			List<StartJourneyItemModel> dataList) {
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
		// Returns the position rather than the model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ScenicStartJourneyItemViewHolder scenicTripItemViewHolder = null;
		// Only a fresh row is inflated and injected; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_scenic_start_journey_item, null);
			scenicTripItemViewHolder = new ScenicStartJourneyItemViewHolder();
			ViewUtils.inject(scenicTripItemViewHolder, convertView);
			convertView.setTag(scenicTripItemViewHolder);
		} else
			scenicTripItemViewHolder = (ScenicStartJourneyItemViewHolder) convertView
					.getTag();
		final StartJourneyItemModel startJourneyItemModle = dataList.get(position);

		// The top and bottom areas are hidden on each bind, so every row shows only its content
		// area.
		scenicTripItemViewHolder.scenicItemTop.setVisibility(View.GONE);
		scenicTripItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
		scenicTripItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);
		// The content area and the title both report code 1 but pass the tapped View as the third
		// argument, whereas the image tap passes the record, so the listener receives two kinds of
		// object under these codes.
		scenicTripItemViewHolder.scenicItemContent
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(position,
								1,v);
					}
				});
			scenicTripItemViewHolder.startTitle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onListItemMultipleClickListener.onClickItem(position,
							1,v);				
				}
			});
		// The network load here is made without a load callback; when getBitmapByPath returns a
		// bitmap for getFu(), that bitmap is set directly instead.
		if(getBitmapByPath(startJourneyItemModle.getFu())==null)
			ImageLoaderHelper.GetInstance().display(
					scenicTripItemViewHolder.startImage,
					startJourneyItemModle.getFu(),
					BitmapDisplayConfigHelper.GetInstance()
							.getSmallBitmapUtilsConfig());
		else scenicTripItemViewHolder.startImage.setImageBitmap(getBitmapByPath(startJourneyItemModle.getFu()));
			
		scenicTripItemViewHolder.startImage
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener
								.onClickItem(
										position,
										2,
										startJourneyItemModle);
					}
				});
		// The nickname, getTgc() and an icon go into the title. The icon is the LabelRes.labelIcon
		// entry for getTgid(), and the entry under key -100 is used when that id is absent.
		LabelUtil.setDepartureTitleString(
				mContext,
				scenicTripItemViewHolder.startTitle,
				new LabelUtil.LabelStringDelegate() {
					@Override
					public void onClickLabelString(String lableString) {
						
							
					}

				},startJourneyItemModle.getNn(),startJourneyItemModle.getTgc(),
				LabelRes.labelIcon.containsKey(startJourneyItemModle.getTgid())?LabelRes.labelIcon.get(startJourneyItemModle.getTgid()).toString():LabelRes.labelIcon.get(-100).toString() );
		// getRt() is parsed by TimeUtil.StringToDate and then reformatted by
		// getDateToStringDATEPOINTLINE for display.
		scenicTripItemViewHolder.startPublishDate.setText(TimeUtil
				.getDateToStringDATEPOINTLINE(TimeUtil
						.StringToDate(startJourneyItemModle.getRt())));
		scenicTripItemViewHolder.startContent.setText(startJourneyItemModle.getCtn());
		return convertView;
	}

	/**
	 * 一张图片对应的View
	 */
	public class ScenicStartJourneyItemViewHolder {
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;// 第一个item顶部区域
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;// 最后一个item的底部区域
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;// item内容区域
		@ViewInject(R.id.start_image)
		public ImageView startImage;
		@ViewInject(R.id.start_title)
		public TextViewFixTouchConsume startTitle;
		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;
		@ViewInject(R.id.start_content)
		public TextView startContent;
	}

}
