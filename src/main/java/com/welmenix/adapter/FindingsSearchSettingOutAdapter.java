/*
 * Shows a list of start-journey items in ListView rows built from the
 * activity_scenic_start_journey_item layout, using a single row type. getView reuses a recycled
 * row and its tagged view holder, or inflates and injects a new one, then fills image, date,
 * labelled title and text from the item at that position. Taps on the image, title or content
 * block are passed to the hosting Context, which must implement OnListItemMultipleClickListener.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.welmenix.util.LabelUtil.LabelStringDelegate;
import com.welmenix.util.TimeUtil;

import java.util.List;

public class FindingsSearchSettingOutAdapter extends BaseImageListAdapter {

	private Context mContext;
	/**
	 * Created once from the context in the constructor and reused for every new row.
	 */
	protected LayoutInflater inflater;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	private List<StartJourneyItemModel> mListStartJourneyItemModle;
	
	public FindingsSearchSettingOutAdapter(Context context,List<StartJourneyItemModel> listStartJourneyItemModle) {
		this.mContext = context;
		this.mListStartJourneyItemModle = listStartJourneyItemModle;
		// Throws ClassCastException here if the context does not implement the listener interface.
		this.onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mListStartJourneyItemModle.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every position; the model reaches callers only
		// through the click callback.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StartJourneyItemViewHolder startJourneyItemViewHolder;
		if(convertView == null){
			// Passing parent with attachToRoot false resolves the row's XML layout params against
			// the list while leaving it to the ListView to add the row.
			convertView = inflater.inflate(R.layout.activity_scenic_start_journey_item, parent, false);
			startJourneyItemViewHolder = new StartJourneyItemViewHolder();
			ViewUtils.inject(startJourneyItemViewHolder, convertView);
			convertView.setTag(startJourneyItemViewHolder);
		}else{ 
			startJourneyItemViewHolder = (StartJourneyItemViewHolder) convertView.getTag();
		}
		
		final StartJourneyItemModel startJourneyItemModle = mListStartJourneyItemModle.get(position);
		// Visibility is reset on each bind because a recycled row may carry another state; only
		// the content block and the bottom line are shown.
		startJourneyItemViewHolder.scenicItemTop.setVisibility(View.GONE);
		startJourneyItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
		startJourneyItemViewHolder.scenicItemContent.setVisibility(View.VISIBLE);
		startJourneyItemViewHolder.scenicItemTop.setVisibility(View.GONE);
		startJourneyItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
		startJourneyItemViewHolder.triphareItemBottomLine.setVisibility(View.VISIBLE);
		// Listeners are replaced on every bind so they capture this position and model; image taps
		// send code 8, while title and content taps send 9, the same codes the mixed adapter sends
		// for these rows.
		startJourneyItemViewHolder.startImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onListItemMultipleClickListener.onClickItem(position, 8, startJourneyItemModle);

				}
			});
			startJourneyItemViewHolder.startTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onListItemMultipleClickListener.onClickItem(position, 9, startJourneyItemModle);

				}
			});
			startJourneyItemViewHolder.scenicItemContent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onListItemMultipleClickListener.onClickItem(position, 9, startJourneyItemModle);

				}
			});
			// The image is requested from the loader on every bind with the small-size config; no
			// bitmap held by the base adapter is tried first.
			ImageLoaderHelper.GetInstance().display(startJourneyItemViewHolder.startImage, startJourneyItemModle.getFu(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
			
			startJourneyItemViewHolder.startPublishDate.setText(TimeUtil
					.getDateToStringDATEPOINTLINE(TimeUtil
							.StringToDate(startJourneyItemModle.getRt())));
			
			// The icon string is the labelIcon entry for the item's tgid, falling back to the
			// entry under key -100; taps on labels are ignored.
			LabelUtil.setDepartureTitleString(mContext,startJourneyItemViewHolder.startTitle, new LabelStringDelegate() {
				
				@Override
				public void onClickLabelString(String tag) {
				}
			},startJourneyItemModle.getNn(),startJourneyItemModle.getTgc(),LabelRes.labelIcon.containsKey(Integer.valueOf(startJourneyItemModle.getTgid()))?LabelRes.labelIcon.get(Integer.valueOf(startJourneyItemModle.getTgid())).toString():LabelRes.labelIcon.get(Integer.valueOf(-100)).toString());
			
			startJourneyItemViewHolder.startContent.setText(startJourneyItemModle.getCtn());
		
		return convertView;
	}
	
	
	/**
	 * Holds the child views injected from the row layout; there is one per inflated row, stored as
	 * its tag.
	 */
	public class StartJourneyItemViewHolder {
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.start_image)
		public ImageView startImage;
		@ViewInject(R.id.start_title)
		public TextViewFixTouchConsume startTitle;
		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;
		@ViewInject(R.id.start_content)
		public TextView startContent;
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}

}
