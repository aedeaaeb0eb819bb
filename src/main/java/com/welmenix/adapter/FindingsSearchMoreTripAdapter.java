/*
 * Binds a mixed list of search results to ListView rows, choosing one of two row layouts per item
 * from the string each model returns for getInstanceType. Travel items fill a trip row with a
 * cover image, labelled title, date and text, and every other item fills a start-journey row. Each
 * row keeps its looked-up child views in a holder stored as the view tag, so recycled rows skip
 * the lookup. Taps are forwarded to the hosting Context, which must implement
 * OnListItemMultipleClickListener, as a call carrying the row position, a numeric action code and
 * the item's model.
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
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.LabelUtil.LabelStringDelegate;
import com.welmenix.util.TimeUtil;

import java.util.List;

public class FindingsSearchMoreTripAdapter extends BaseImageListAdapter {

	/**
	 * Items shown, in display order; the list is kept as passed, not copied, so the caller's later
	 * changes show on the next redraw.
	 */
	private List<AbstractItemModel> dataList;
	private Context mContext;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	/**
	 * View-type ids returned by getItemViewType; ListView needs them to run from 0 to
	 * getViewTypeCount() - 1, which is why they are 0 and 1.
	 */
	private final int FINDINGS_SEARCH_MORE_TRIP = 0;
	private final int FINDINGS_SEARCH_MORE_START_JOURNEY = 1;

	public FindingsSearchMoreTripAdapter(Context context,
			List<AbstractItemModel> list) {
		mContext = context;
		// The cast throws ClassCastException at construction if the context does not implement
		// OnListItemMultipleClickListener, rather than at the first tap.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
		dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the model; the model reaches callers through the
		// click callback instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only an exact match with "TravelItemModle" selects the trip row; any other string gets
		// the start-journey row, and a null type throws NullPointerException.
		String type = dataList.get(position).getInstanceType();
		if (type.equals("TravelItemModle"))
			return FINDINGS_SEARCH_MORE_TRIP;
		else
			return FINDINGS_SEARCH_MORE_START_JOURNEY;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of ids getItemViewType can return, so ListView passes getView a
		// convertView only from the same type and the getTag casts below get the holder class they
		// expect.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is a recycled row of the same view type, or null when a new row must be
		// inflated.
		View contentView = convertView;
		int type = getItemViewType(position);
		switch (type) {
		case FINDINGS_SEARCH_MORE_TRIP: {
			final ScenicTripItemViewHolder scenicTripItemViewHolder;
			if (contentView == null) {
				contentView = View.inflate(mContext,
						R.layout.activity_scenic_trip_item, null);
				scenicTripItemViewHolder = new ScenicTripItemViewHolder();
				// xUtils fills each @ViewInject field of the holder with the child view of that
				// id; the holder is then kept as the tag so a recycled row reuses it.
				ViewUtils.inject(scenicTripItemViewHolder, contentView);
				contentView.setTag(scenicTripItemViewHolder);
			} else {
				scenicTripItemViewHolder = (ScenicTripItemViewHolder) contentView
						.getTag();
			}

			// The cast matches because getItemViewType picked this branch from the item's instance
			// type.
			final TravelItemModel travelItemModel = (TravelItemModel) dataList
					.get(position);
			// Visibility is reset on every bind because a recycled row may have been set
			// differently; only the middle content block is shown.
			scenicTripItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
			scenicTripItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			scenicTripItemViewHolder.scenicItemContent
					.setVisibility(View.VISIBLE);

			// Listeners are set on every bind, not only at inflate time, because each captures
			// this call's position and model; without that, a recycled row would report the row it
			// showed before. Taps on the text parts send action code 1.
			scenicTripItemViewHolder.scenicItemContent
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 1, travelItemModel);

						}
					});
			scenicTripItemViewHolder.tripStartTextLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 1, travelItemModel);

						}
					});
			scenicTripItemViewHolder.trip_trip_title
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 1, travelItemModel);

						}
					});
			scenicTripItemViewHolder.tripContent
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 1, travelItemModel);
						}
					});

			// Uses a bitmap the base adapter already holds for this path when there is one;
			// otherwise the image loader fetches it into the view with the small-size config, and
			// the callback is given the same path.
			if (getBitmapByPath(travelItemModel.getFu()) == null) {
				ImageLoaderHelper.GetInstance().display(
						scenicTripItemViewHolder.tripStartImage,
						travelItemModel.getFu(),
						BitmapDisplayConfigHelper.GetInstance()
								.getSmallBitmapUtilsConfig(),
						new ImageBitmapLoadCallBack(travelItemModel.getFu()));
			} else {
				scenicTripItemViewHolder.tripStartImage
						.setImageBitmap(getBitmapByPath(travelItemModel.getFu()));
			}
			// Image taps send code 2 instead of 1, so the listener can tell them apart from taps
			// on the text.
			scenicTripItemViewHolder.tripStartImage
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 2, travelItemModel);
						}
					});

			// The title is built from the name fields, the af list split on a literal '|' (escaped
			// because split takes a regex, so "x|y" gives ["x","y"], while an empty af passes
			// null) and an icon string. The icon is the labelIcon entry for the item's tgid, or
			// the entry under key -100 when tgid has none. Taps on labels are ignored by the empty
			// callback.
			LabelUtil.setNotesTitleString(mContext,
					scenicTripItemViewHolder.trip_trip_title,
					new LabelStringDelegate() {

						@Override
						public void onClickLabelString(String tag) {
						}
					},
					travelItemModel.getNn(),
					travelItemModel.getAf().length() > 0 ? travelItemModel
							.getAf().split("\\|") : null,
					travelItemModel.getTgn(),
					travelItemModel.getPn(),
					travelItemModel.getTgc(),
					LabelRes.labelIcon.containsKey(Integer.valueOf(travelItemModel.getTgid())) ? LabelRes.labelIcon
							.get(Integer.valueOf(travelItemModel.getTgid())).toString()
							: LabelRes.labelIcon.get(Integer.valueOf(-100)).toString());

			// TimeUtil parses the rt string to a Date and reformats it for display.
			scenicTripItemViewHolder.tripPublishDate
					.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil
							.StringToDate(travelItemModel.getRt())));

			scenicTripItemViewHolder.tripContent.setText(travelItemModel
					.getCtn());
		}
			break;
		// Start-journey row: image taps send action code 8, while the title, content block,
		// related-content layout and footer all send 9.
		case FINDINGS_SEARCH_MORE_START_JOURNEY: {
			final StartJourneyItemViewHolder startJourneyItemViewHolder;
			if (contentView == null) {
				contentView = View.inflate(mContext,
						R.layout.activity_scenic_start_journey_item, null);
				startJourneyItemViewHolder = new StartJourneyItemViewHolder();
				ViewUtils.inject(startJourneyItemViewHolder, contentView);
				contentView.setTag(startJourneyItemViewHolder);
			} else {
				startJourneyItemViewHolder = (StartJourneyItemViewHolder) contentView
						.getTag();
			}

			final StartJourneyItemModel startJourneyItemModle = (StartJourneyItemModel) dataList
					.get(position);
			startJourneyItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			startJourneyItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
			startJourneyItemViewHolder.scenicItemContent
					.setVisibility(View.VISIBLE);
			startJourneyItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			startJourneyItemViewHolder.scenicItemBottom.setVisibility(View.GONE);
			// The bottom divider line is shown for every row of this type.
			startJourneyItemViewHolder.triphareItemBottomLine
					.setVisibility(View.VISIBLE);
			startJourneyItemViewHolder.startImage
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 8, startJourneyItemModle);

						}
					});
			startJourneyItemViewHolder.startTitle
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 9, startJourneyItemModle);

						}
					});
			startJourneyItemViewHolder.scenicItemContent
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 9, startJourneyItemModle);

						}
					});
			startJourneyItemViewHolder.relationStartContentLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 9, startJourneyItemModle);

						}
					});
			startJourneyItemViewHolder.startTitle
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 9, startJourneyItemModle);

						}
					});

			startJourneyItemViewHolder.linearStartFooter
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener.onClickItem(
									position, 9, startJourneyItemModle);

						}
					});

			// Unlike the trip row, no bitmap held by the base adapter is tried first; the loader
			// is asked on every bind.
			ImageLoaderHelper.GetInstance().display(
					startJourneyItemViewHolder.startImage,
					startJourneyItemModle.getFu(),
					BitmapDisplayConfigHelper.GetInstance()
							.getSmallBitmapUtilsConfig());

			startJourneyItemViewHolder.startPublishDate
					.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil
							.StringToDate(startJourneyItemModle.getRt())));

			// Same icon lookup as the trip title, with -100 as the fallback key; besides the icon,
			// departure titles take only the nn and tgc fields.
			LabelUtil.setDepartureTitleString(mContext,
					startJourneyItemViewHolder.startTitle,
					new LabelStringDelegate() {

						@Override
						public void onClickLabelString(String tag) {
						}
					},
					startJourneyItemModle.getNn(),
					startJourneyItemModle.getTgc(),
					LabelRes.labelIcon.containsKey(Integer.valueOf(startJourneyItemModle
							.getTgid())) ? LabelRes.labelIcon.get(
							Integer.valueOf(startJourneyItemModle.getTgid())).toString()
							: LabelRes.labelIcon.get(Integer.valueOf(-100)).toString());

			startJourneyItemViewHolder.startContent
					.setText(startJourneyItemModle.getCtn());
		}
			break;
		}
		// Returns the filled row, whether it was inflated here or recycled.
		return contentView;
	}

	/**
	 * Child views of activity_scenic_trip_item, filled by ViewUtils.inject; there is one instance
	 * per inflated row, kept as its tag.
	 */
	public class ScenicTripItemViewHolder {

		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.trip_start_text_layout)
		public LinearLayout tripStartTextLayout;
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;
		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;
		@ViewInject(R.id.trip_content)
		public TextView tripContent;
		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;
	}

	/**
	 * Child views of activity_scenic_start_journey_item, including the related-content layout and
	 * the footer that this adapter makes tappable.
	 */
	public class StartJourneyItemViewHolder {
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.relation_start_content_layout)
		public LinearLayout relationStartContentLayout;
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
		@ViewInject(R.id.linear_start_footer)
		public LinearLayout linearStartFooter;
	}
}
