/*
 * Backs a list screen for one city: position 0 is a header with the city name, description, follow
 * button and start button, and later rows show four groups from a CityDetailInfor in fixed order:
 * trip friends, travel items, start-journey items, then scenic spots. getCount, getItemViewType
 * and getIndexByItemViewType share that order to map a list position to a group and an index
 * inside it. getView uses both to inflate or recycle the matching layout and bind one model. Taps
 * go either to OnListItemMultipleClickListener.onClickItem with a numeric code or to
 * CityActivityAdapterDelegate, both implemented by the constructor's Context.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityDetailInfor;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.LabelUtil.LabelStringDelegate;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;

public class CityActivityAdapter extends BaseImageListAdapter {

	/**
	 * Source of every row. The adapter reads its four lists on each call and keeps no counts of
	 * its own, so the lists and these methods always agree at the moment of the call.
	 */
	private CityDetailInfor mcityDetailInfor;
	private Context mContext;
	/**
	 * The five view-type values run 0 to 4, which matches getViewTypeCount returning 5; ListView
	 * requires every type that getItemViewType returns to lie in that range.
	 */
	final private int CITY_ACTIVITY_HEADER = 0;
	final private int CITY_ACTIVITY_TRIP_FRIEND = 1;
	final private int CITY_ACTIVITY_SCENIC = 2;
	final private int CITY_ACTIVITY_TRIP_TRAVEL = 3;
	final private int CITY_ACTIVITY_START_JOURNEY = 4;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	/**
	 * Pixel sizes read once in the constructor and applied to every trip-friend follow button in
	 * getView.
	 */
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private int attentionLoadingIconHeight = 0;
	private CityActivityAdapterDelegate delegate = null;
	/**
	 * When true the header shows the whole description and a collapse label; when false the
	 * description is cut to three lines. Only setShowAllDescribe changes it, and getView reads it
	 * on the next header bind.
	 */
	private boolean isShowAllDescribe = false;
	protected LayoutInflater inflater;
	public boolean isShowAllDescribe() {
		return isShowAllDescribe;
	}

	/**
	 * Takes effect only when the header row is next bound by getView; the adapter does not redraw
	 * itself.
	 */
	public void setShowAllDescribe(boolean isShowAllDescribe) {
		this.isShowAllDescribe = isShowAllDescribe;
	}

	/**
	 * The context is cast to both OnListItemMultipleClickListener and CityActivityAdapterDelegate,
	 * so it must implement both or construction throws ClassCastException. mcityDetailInfor must
	 * be non-null and its four list getters must return non-null lists, since getCount calls
	 * size() on each.
	 */
	public CityActivityAdapter(Context context,
			CityDetailInfor mcityDetailInfor) {
		mContext = context;
		this.mcityDetailInfor = mcityDetailInfor;
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) mContext;
		delegate = (CityActivityAdapterDelegate) mContext;
		inflater = LayoutInflater.from(mContext);
		// getDimension returns pixels as a float; the int cast truncates, so 30.75 becomes 30.
		attentionButtonWidth = (int) mContext.getResources().getDimension(
				R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources().getDimension(
				R.dimen.arc_attention_button_height);
		attentionIconWidth = (int) mContext.getResources().getDimension(
				R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int) mContext.getResources().getDimension(
				R.dimen.arc_attention_button_icon_height);
		attentionLoadingIconHeight = (int) mContext
				.getResources()
				.getDimension(R.dimen.arc_attention_button_loading_height);

	}
	/**
	 * Views of one trip-friend row. ViewUtils.inject fills each annotated field by its id from the
	 * inflated layout, and the holder is stored as the row's tag so a recycled row skips the
	 * lookups.
	 */
	public class TripFriendViewHodler {
		@ViewInject(R.id.friend_user_img)
		public ImageView friendUserImg;
		@ViewInject(R.id.txt_friend_name)
		public TextView txtFriendName;
		@ViewInject(R.id.img_gender)
		public ImageView imgGender;
		@ViewInject(R.id.txt_friend_age)
		public TextView txtFriendAge;
		@ViewInject(R.id.img_friends_concern)
		public ImageTextButton imgTextButton;
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}

	/**
	 * Views of one start-journey row, filled and stored the same way as TripFriendViewHodler; the
	 * top, content and bottom sections and the bottom line share ids with the other row holders.
	 */
	public class StartJourneyItemViewHolder {
		@ViewInject(R.id.start_image)
		public  ImageView startImage;
		@ViewInject(R.id.start_title)
		public TextViewFixTouchConsume startTitle;
		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;
		@ViewInject(R.id.start_content)
		public TextView startContent;
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}

	/**
	 * Views of one travel row, filled and stored like the other holders.
	 */
	public class ScenicTripItemViewHolder {
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;
		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;
		@ViewInject(R.id.trip_content)
		public TextView tripContent;
		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}

	/**
	 * Views of one scenic row, filled and stored like the other holders.
	 */
	public class ScenicItemViewHodler {
		@ViewInject(R.id.txt_scenic_name)
		public TextView txtScenicName;
		@ViewInject(R.id.txt_city_name)
		public TextView txtCityName;
		@ViewInject(R.id.txt_scenic_person_num)
		public TextView txtScenicPersonNum;
		@ViewInject(R.id.image_view_scenic)
		public ImageView imageViewScenic;

		@ViewInject(R.id.btn_interest)
		public ImageTextButton btnInterest;
		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;
		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;
		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
	}

	/**
	 * Views of the header row at position 0.
	 */
	public class CityActivityHeaderViewHolder {
		@ViewInject(R.id.text_scenic_name)
		public TextView textScenicName;
		@ViewInject(R.id.img_attention_scenic_background)
		public ImageView imgAttentionScenicBackground;
		@ViewInject(R.id.myTextView)
		public TextView myTextView;
		@ViewInject(R.id.linear_describe_show_all)
		public TextView linearDescribeShowAll;
		@ViewInject(R.id.linear_footer)
		public LinearLayout linearFooter;
		@ViewInject(R.id.linear_cancel_concern_tag)
		public ImageTextButton linearCancelConcern;
		@ViewInject(R.id.linear_start_trip)
		public ImageTextButton linearStartTrip;
		@ViewInject(R.id.linear_operation)
		public LinearLayout linearAttention;
	
		@ViewInject(R.id.linear_footer_content)
		public LinearLayout linearFooterContent;
		@ViewInject(R.id.txt_region_type)
		public TextView txtRegionType;
		@ViewInject(R.id.view_line)
		public View viewLine;
		@ViewInject(R.id.view_line_describe)
		public View viewLineDescribe;
		/**
		 * Private, yet getView reads it directly, because an outer class may access private
		 * members of its inner classes.
		 */
		@ViewInject(R.id.img_frameLayout)
		private FrameLayout imgFrameLayout;
		@ViewInject(R.id.imgScenicBackground)
		public ImageView imgScenicBackground;
	}

	/**
	 * One header row plus one row per item in the four lists; with every list empty only the
	 * header is counted. Example: 2 friends, 3 travel items, 1 journey item and 4 scenic spots
	 * give 2 + 3 + 1 + 4 + 1 = 11.
	 */
	@Override
	public int getCount() {

		if (mcityDetailInfor.getListTripFriendToCityDetailInfor().size() <= 0
				&& mcityDetailInfor.getListTravelItemModle().size() <= 0
				&& mcityDetailInfor.getListStartJourneyItemModle().size() <= 0
				&& mcityDetailInfor.getListScenicToCityDetailInfor().size() <= 0)
			return 1; // 有1个头部
		else {
			return mcityDetailInfor.getListTripFriendToCityDetailInfor()
					.size()
					+ mcityDetailInfor.getListTravelItemModle().size()
					+ mcityDetailInfor.getListStartJourneyItemModle().size()
					+ mcityDetailInfor.getListScenicToCityDetailInfor().size()
					+ 1;
		}

	}

	@Override
	public int getItemViewType(int position) {

		int scenicSize = mcityDetailInfor.getListScenicToCityDetailInfor()
				.size();
		int tripFriendSize = mcityDetailInfor
				.getListTripFriendToCityDetailInfor().size();
		int startJourneySize = mcityDetailInfor.getListStartJourneyItemModle()
				.size();
		int tripTogetherSize = mcityDetailInfor.getListTravelItemModle().size();
		// Positions after the header form consecutive blocks in the order friends, travel, start
		// journey, scenic; each test subtracts the sizes of the earlier blocks. With sizes 2, 3,
		// 1, 4, position 6 gives 5 (not below 2), then 3 (not below 3), then 0 (below 1), so it is
		// a start-journey row; positions 7 to 10 are scenic.
		if (position == 0)
			return CITY_ACTIVITY_HEADER;
		else {

			if (tripFriendSize > 0
					&& (position - 1) < tripFriendSize)// index是从0开始
				return CITY_ACTIVITY_TRIP_FRIEND; // 结伴者
			else if (tripTogetherSize > 0
					&& ((position - 1 - tripFriendSize) < tripTogetherSize)) {
				return CITY_ACTIVITY_TRIP_TRAVEL; // 行程单
			} else if (startJourneySize > 0
					&& ((position - 1 - tripFriendSize - tripTogetherSize) < startJourneySize))
				return CITY_ACTIVITY_START_JOURNEY; // 原乡记
			else if (scenicSize > 0
					&& ((position - 1 - tripFriendSize - tripTogetherSize - startJourneySize) < scenicSize)) {
				return CITY_ACTIVITY_SCENIC; // 目的地，但是按Index
			}
		}
		// Reached only for a position past every block, such as 11 in that example, which is then
		// drawn as a header.
		return CITY_ACTIVITY_HEADER;
	}

	/**
	 * Converts a list position to an index inside the list of the given type by subtracting the
	 * header and each earlier block, in the same order getItemViewType tests them; the two methods
	 * must change together. With sizes 2, 3, 1, 4, scenic position 8 gives 8 - 1 - 2 - 3 - 1 = 1.
	 * For the header or any other type it returns 0.
	 */
	public int getIndexByItemViewType(int type, int position) {
		int position_re = 0;
		switch (type) {
		case CITY_ACTIVITY_TRIP_FRIEND:
			position_re = position - 1;
			break;
		case CITY_ACTIVITY_TRIP_TRAVEL:
			position_re = position - 1 - mcityDetailInfor.getListTripFriendToCityDetailInfor()
					.size();
			break;
		case CITY_ACTIVITY_START_JOURNEY:
			position_re = position - 1 - mcityDetailInfor.getListTripFriendToCityDetailInfor()
					.size()
					- mcityDetailInfor.getListTravelItemModle().size();
			break;
		case CITY_ACTIVITY_SCENIC:
			position_re = position - 1 - mcityDetailInfor.getListTripFriendToCityDetailInfor()
					.size()
					- mcityDetailInfor.getListTravelItemModle().size()
					- mcityDetailInfor.getListStartJourneyItemModle().size();
			break;
		}

		return position_re;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of type constants so ListView keeps a separate recycle pool per
		// layout; getView relies on this when it casts a recycled view's tag to that layout's
		// holder class.
		return 5;
	}

	@Override
	public Object getItem(int position) {

		// Always null, so rows cannot be fetched through the adapter; getView binds straight from
		// mcityDetailInfor.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Picks the row type, then either inflates that type's layout and injects a new holder into
	 * its tag, or reuses the holder of a recycled view, which ListView passes only for the same
	 * type. Each case resets every visibility it later changes, because a recycled row keeps the
	 * state of the row it showed before. Returns the bound view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
			switch (type) {
			case CITY_ACTIVITY_HEADER: {

				// Final so the anonymous follow listener can capture it; holder only fills it on
				// the inflate path.
				final CityActivityHeaderViewHolder headerViewHolder;
				CityActivityHeaderViewHolder holder;
				if (convertView == null) {
					holder = new CityActivityHeaderViewHolder();
					convertView = inflater.inflate(
							R.layout.activity_scenic_item_header, parent, false);
					ViewUtils.inject(holder, convertView);
					headerViewHolder = holder;
					convertView.setTag(holder);

				} else
					headerViewHolder = (CityActivityHeaderViewHolder) convertView
							.getTag();

				headerViewHolder.imgFrameLayout.setVisibility(View.VISIBLE);
				headerViewHolder.linearFooter.setVisibility(View.GONE);// 底部没有东西
				headerViewHolder.viewLine.setVisibility(View.GONE);// 底部线没有显示
				headerViewHolder.linearFooterContent.setVisibility(View.GONE);// 底部内容没有显示
				headerViewHolder.txtRegionType.setVisibility(View.GONE);// 区域类型没有显示
				headerViewHolder.textScenicName.setText(mcityDetailInfor.getCtn());// 城市名称
				// The two modes differ only in maxLines and the toggle label; an empty description
				// is shown as an empty string in both.
				if (isShowAllDescribe) {
					headerViewHolder.myTextView.setMaxLines(1000);// 显示全部
					if(StringUtil.empty(mcityDetailInfor.getCde())){
						headerViewHolder.myTextView.setText("");
					}else{
						headerViewHolder.myTextView.setText(mcityDetailInfor
								.getCde());// 简介
					}
					headerViewHolder.linearDescribeShowAll.setText("收起");
				} else {
					headerViewHolder.myTextView.setMaxLines(3);
					if(StringUtil.empty(mcityDetailInfor.getCde())){
						headerViewHolder.myTextView.setText("");
					}else{
						headerViewHolder.myTextView.setText(mcityDetailInfor
								.getCde());// 简介
					}
					
					headerViewHolder.linearDescribeShowAll.setText("显示全部");
				}
				// Reports code 15 with the list position; the adapter does not change
				// isShowAllDescribe here.
				headerViewHolder.linearDescribeShowAll
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								onListItemMultipleClickListener.onClickItem(
										position, 15, mcityDetailInfor);
							}
						});
				headerViewHolder.linearAttention.setVisibility(View.VISIBLE);// 显示
				// Any nonzero follow flag counts as followed: 0 gives status 0 and the follow
				// label, any other value status 1 and the followed label.
				headerViewHolder.linearCancelConcern
						.setButtonStatus(mcityDetailInfor.getFo() == 0 ? 0
								: 1);
				headerViewHolder.linearCancelConcern.getButtonText().setText(
						mcityDetailInfor.getFo() == 0 ? "关注" : "已关注");
				headerViewHolder.linearCancelConcern
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Passes the button itself so the delegate can act on that button.
								delegate.onClickAttention(headerViewHolder.linearCancelConcern);
							}
						});
				headerViewHolder.linearStartTrip.getButtonText().setText("启程");
				headerViewHolder.linearStartTrip
						.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
				headerViewHolder.linearStartTrip
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								delegate.onClickStart();
							}
						});

				 // The header loads with the big bitmap config, while row images use the small or
				 // icon config.
				 ImageLoaderHelper.GetInstance().display(headerViewHolder.imgScenicBackground, mcityDetailInfor.getImg().toString(),
				 BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
			}
				break;
			case CITY_ACTIVITY_TRIP_TRAVEL: {
				ScenicTripItemViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.activity_scenic_trip_item, parent, false);
					holder = new ScenicTripItemViewHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else
					holder = (ScenicTripItemViewHolder) convertView.getTag();
				// Index inside the travel list, not the list position; every click callback of
				// this row reports this index.
				final int index = getIndexByItemViewType(
						CITY_ACTIVITY_TRIP_TRAVEL, position);
				final TravelItemModel travelItemModle = mcityDetailInfor.getListTravelItemModle().get(index);

				// Top and bottom sections start hidden and the divider shown; index 0 then reveals
				// the top section and the last index reveals the bottom section and hides the
				// divider, so a one-item group shows both sections and no divider.
				holder.scenicItemBottom.setVisibility(View.GONE);
				holder.scenicItemTop.setVisibility(View.GONE);
				holder.scenicItemContent.setVisibility(View.VISIBLE);

				// Click codes for this row: 14 for the bottom section, 12 for both the content and
				// the title.
				holder.scenicItemBottom.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								onListItemMultipleClickListener.onClickItem(
										index, 14,
										travelItemModle);
							}
						});
				// 主列表点击事件
				holder.scenicItemContent.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								onListItemMultipleClickListener.onClickItem(
										index, 12,
										travelItemModle);
							}
						});
				holder.trip_trip_title.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onListItemMultipleClickListener.onClickItem(index,
								12, travelItemModle);
					}
				});
				
				if (index == 0) {
					holder.scenicItemTop.setVisibility(View.VISIBLE);
				}
				holder.triphareItemBottomLine.setVisibility(View.VISIBLE);
				if (index == mcityDetailInfor.getListTravelItemModle().size() - 1) {
					holder.scenicItemBottom.setVisibility(View.VISIBLE);
					holder.triphareItemBottomLine.setVisibility(View.GONE);
				}
				// If getBitmapByPath yields a bitmap for the cover path it is set directly;
				// otherwise the loader fetches it, with an ImageBitmapLoadCallBack built for that
				// same path.
				if (getBitmapByPath(travelItemModle.getFu()) == null) {
					ImageLoaderHelper.GetInstance().display(holder.tripStartImage, travelItemModle.getFu(),
									BitmapDisplayConfigHelper
											.GetInstance()
											.getSmallBitmapUtilsConfig(),
									new ImageBitmapLoadCallBack(
											travelItemModle.getFu()));
				} else {
					holder.tripStartImage
							.setImageBitmap(getBitmapByPath(travelItemModle
									.getFu()));
				}
				// The label delegate is empty, so label taps do nothing from this adapter. getAf
				// is split on a literal bar, escaped because split takes a regex: "a|b" gives two
				// parts, while an empty af passes null. A tgid missing from LabelRes.labelIcon
				// falls back to the entry under key -100.
				LabelUtil.setNotesTitleString(this.mContext,holder.trip_trip_title, new LabelStringDelegate() {

					@Override
					public void onClickLabelString(String str) {
						
					}
				}, travelItemModle.getNn(),
						travelItemModle.getAf().length()>0?travelItemModle.getAf().split("\\|"):null,
								travelItemModle.getTgn(),travelItemModle.getPn(),
						travelItemModle.getTgc(),
						LabelRes.labelIcon
								.containsKey(travelItemModle
										.getTgid()) ? LabelRes.labelIcon
								.get(travelItemModle.getTgid()).toString()
								: LabelRes.labelIcon.get(-100).toString());

				// The rt string is parsed to a date and formatted again for display.
				holder.tripPublishDate.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil
						.StringToDate(travelItemModle.getRt())));
				holder.tripContent.setText(travelItemModle.getCtn());
			}
				break;
			case CITY_ACTIVITY_SCENIC: {
				ScenicItemViewHodler holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.activity_scenic_item, parent, false);
					holder = new ScenicItemViewHodler();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else
					holder = (ScenicItemViewHodler) convertView.getTag();
				// Index inside the scenic list; the click codes and
				// delegate.onClickCityItemConcern receive it rather than the list position.
				final int index = getIndexByItemViewType(
						CITY_ACTIVITY_SCENIC, position);
				final ScenicToCityDetailInfor scenicToCityDetailInfor = mcityDetailInfor
						.getListScenicToCityDetailInfor().get(index);

				// Same first and last row rules as the travel rows, applied to the scenic list.
				holder.scenicItemBottom.setVisibility(View.GONE);
				holder.scenicItemTop.setVisibility(View.GONE);
				holder.scenicItemContent.setVisibility(View.VISIBLE);
				// 底部事件监听
				holder.scenicItemBottom
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// Click codes for this row: 10 for the bottom section, 11 for the
								// content.
								onListItemMultipleClickListener.onClickItem(
										index,
										10,
										scenicToCityDetailInfor);
							}
						});
				// 主列表点击事件
				holder.scenicItemContent
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								onListItemMultipleClickListener.onClickItem(
										index, 11,
										scenicToCityDetailInfor);
							}
						});

				if (index == 0) {
					holder.scenicItemTop.setVisibility(View.VISIBLE);
				}
				holder.triphareItemBottomLine.setVisibility(View.VISIBLE);
				if (index == mcityDetailInfor
						.getListScenicToCityDetailInfor().size() - 1) {
					holder.scenicItemBottom.setVisibility(View.VISIBLE);
					holder.triphareItemBottomLine.setVisibility(View.GONE);
				}
				// Same follow mapping as the header: 0 shows not followed, any other value
				// followed.
				holder.btnInterest
						.setButtonStatus(scenicToCityDetailInfor.getFo() == 0 ? 0
								: 1);
				holder.btnInterest.getButtonText().setText(
						scenicToCityDetailInfor.getFo() == 0 ? "关注" : "已关注");
				// Scenic images always go through the loader, without the getBitmapByPath check
				// that travel and journey rows make.
				ImageLoaderHelper.GetInstance().display(holder.imageViewScenic,
								scenicToCityDetailInfor.getImg(),
								BitmapDisplayConfigHelper.GetInstance()
										.getSmallBitmapUtilsConfig());

				holder.btnInterest.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						delegate.onClickCityItemConcern(index, v);
					}
				});

				holder.txtScenicName.setText(scenicToCityDetailInfor.getSn());// 景区名称
				holder.txtCityName.setText(scenicToCityDetailInfor.getCtn());// 城市名称
				holder.txtScenicPersonNum.setText(scenicToCityDetailInfor
						.getPc() + "人去过");// 多少人去过
			}
				break;
			case CITY_ACTIVITY_START_JOURNEY: {
				StartJourneyItemViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.activity_scenic_start_journey_item,
							parent, false);
					holder = new StartJourneyItemViewHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else
					holder = (StartJourneyItemViewHolder) convertView.getTag();
				// Index inside the start-journey list, reported by every click callback of this
				// row.
				final int index = getIndexByItemViewType(
						CITY_ACTIVITY_START_JOURNEY, position);
				final StartJourneyItemModel startJourneyItemModle = mcityDetailInfor
						.getListStartJourneyItemModle().get(index);

				// Same first and last row rules as the other groups, applied to the start-journey
				// list.
				holder.scenicItemBottom.setVisibility(View.GONE);
				holder.scenicItemTop.setVisibility(View.GONE);
				holder.scenicItemContent.setVisibility(View.VISIBLE);

				if (index == 0) {
					holder.scenicItemTop.setVisibility(View.VISIBLE);
				}
				holder.triphareItemBottomLine.setVisibility(View.VISIBLE);
				if (index == mcityDetailInfor.getListStartJourneyItemModle().size() - 1) {
					holder.scenicItemBottom.setVisibility(View.VISIBLE);
					holder.triphareItemBottomLine.setVisibility(View.GONE);
				}
				// Click codes for this row: 6 for the bottom section, 4 for the title and the
				// content, 5 for the cover image.
				holder.scenicItemBottom.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								onListItemMultipleClickListener.onClickItem(
										index,
										6,
										startJourneyItemModle);
							}
						});

				holder.startTitle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(index,
								4, startJourneyItemModle);
					}
				});
				// Same label handling as the travel rows but without af parts; an unknown tgid
				// again falls back to the icon under key -100.
				LabelUtil.setDepartureTitleString(mContext, holder.startTitle, new LabelStringDelegate() {
					
					@Override
					public void onClickLabelString(String str) {
						
						
					}
				},startJourneyItemModle.getNn(), startJourneyItemModle.getTgc(), LabelRes.labelIcon
						.containsKey(startJourneyItemModle
								.getTgid()) ? LabelRes.labelIcon
								.get(startJourneyItemModle.getTgid())
								.toString() : LabelRes.labelIcon.get(-100).toString());
				

				holder.scenicItemContent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(index,
								4, startJourneyItemModle);
					}
				});

				// Same bitmap choice as the travel rows, but the loader gets no callback here.
				if (getBitmapByPath(startJourneyItemModle.getFu()) == null) {
					ImageLoaderHelper.GetInstance().display(holder.startImage, startJourneyItemModle.getFu(),
									BitmapDisplayConfigHelper
											.GetInstance()
											.getSmallBitmapUtilsConfig());
				} else
					holder.startImage
							.setImageBitmap(getBitmapByPath(startJourneyItemModle
									.getFu()));
				
				holder.startImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(
								index,
								5, startJourneyItemModle);
						
					}
				});

				holder.startPublishDate.setText(TimeUtil
						.getDateToStringDATEPOINTLINE(TimeUtil
								.StringToDate(startJourneyItemModle.getRt())));
				holder.startContent.setText(startJourneyItemModle.getCtn());
			}
				break;
			case CITY_ACTIVITY_TRIP_FRIEND: {
				TripFriendViewHodler holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.activity_scenic_trip_friend_item, parent,
							false);
					holder = new TripFriendViewHodler();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else
					holder = (TripFriendViewHodler) convertView.getTag();

				// Index inside the trip-friend list, reported by every callback of this row.
				final int index = getIndexByItemViewType(
						CITY_ACTIVITY_TRIP_FRIEND, position);

				final TripFriendToCityDetailInfor tripFriendToCityDetailInfor = mcityDetailInfor
						.getListTripFriendToCityDetailInfor().get(index);
				// Same first and last row rules as the other groups, applied to the trip-friend
				// list.
				holder.scenicItemTop.setVisibility(View.GONE);
				holder.scenicItemBottom.setVisibility(View.GONE);
				holder.scenicItemContent.setVisibility(View.VISIBLE);

				if (index == 0) {
					holder.scenicItemTop.setVisibility(View.VISIBLE);
				}
				holder.triphareItemBottomLine.setVisibility(View.VISIBLE);
				if (index == mcityDetailInfor.getListTripFriendToCityDetailInfor().size() - 1) {
					holder.scenicItemBottom.setVisibility(View.VISIBLE);
					holder.triphareItemBottomLine.setVisibility(View.GONE);
				}

				// The follow button, its icon and its loading icon are resized on every bind from
				// the constructor's dimensions; the loading icon takes the loading height for both
				// sides, so it is square.
				LinearLayout.LayoutParams attentionButton = new LinearLayout.LayoutParams(
						attentionButtonWidth, attentionButtonHeight);
				holder.imgTextButton.getButtonLayout().setLayoutParams(
						attentionButton);
				attentionButton = new LinearLayout.LayoutParams(
						attentionIconWidth, attentionIconHeight);
				holder.imgTextButton.getButtonIcon().setLayoutParams(
						attentionButton);
				attentionButton = new LinearLayout.LayoutParams(
						attentionLoadingIconHeight, attentionLoadingIconHeight);
				holder.imgTextButton.getButtonLoadingIcon().setLayoutParams(
						attentionButton);
				holder.imgTextButton
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Hands the delegate the index inside the friend list and the
								// tapped button.
								delegate.onClickTripFriendItemConcern(index, v);
							}
						});
				// 主列表点击事件
				holder.scenicItemContent
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Code 7 for the content; the bottom section reports 9.
								onListItemMultipleClickListener.onClickItem(
										index,
										7,
										tripFriendToCityDetailInfor);
							}
						});
				holder.scenicItemBottom
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onListItemMultipleClickListener.onClickItem(
										index,
										9,
										tripFriendToCityDetailInfor);
							}
						});
				holder.friendUserImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The avatar reports code 7 like the content, so the listener cannot tell
						// the two apart by code.
						onListItemMultipleClickListener.onClickItem(
								index,
								7,
								tripFriendToCityDetailInfor);
					}
				});

				// fo picks the default and switched styles of the follow button: 1 and 0 start
				// gray-outlined and switch to blue-filled, -1 and -2 start blue-filled and switch
				// to gray-outlined, and each pair differs only in its icons. Any other value
				// leaves the styles the recycled button already had.
				switch (tripFriendToCityDetailInfor.getFo()) {
				case 1: {
					holder.imgTextButton
							.setDefaultButtonStyle(
									R.drawable.arc_gray_line_btn_style)
							.setSwitchButtonStyle(
									R.drawable.arc_blue_fill_btn_style)
							.setDefaultLoadingButtonStyle(
									R.drawable.arc_gray_line_pressed_style)
							.setSwitchLoadingButtonStyle(
									R.drawable.arc_blue_fill_pressed_style)
							.setDefaultIconStyle(
									R.drawable.attention_mutual_button_icon)
							.setSwitchIconStyle(
									R.drawable.attention_add_button_icon);
				}
					break;
				case 0: {
					holder.imgTextButton
							.setDefaultButtonStyle(
									R.drawable.arc_gray_line_btn_style)
							.setSwitchButtonStyle(
									R.drawable.arc_blue_fill_btn_style)
							.setDefaultLoadingButtonStyle(
									R.drawable.arc_gray_line_pressed_style)
							.setSwitchLoadingButtonStyle(
									R.drawable.arc_blue_fill_pressed_style)
							.setDefaultIconStyle(
									R.drawable.attention_cancel_button_icon)
							.setSwitchIconStyle(
									R.drawable.attention_add_button_icon);

				}
					break;
				case -1:// 互相关注
				{
					holder.imgTextButton
							.setDefaultButtonStyle(
									R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(
									R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(
									R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(
									R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(
									R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(
									R.drawable.attention_mutual_button_icon);
				}
					break;
				case -2:// 单独关注
				{
					holder.imgTextButton
							.setDefaultButtonStyle(
									R.drawable.arc_blue_fill_btn_style)
							.setSwitchButtonStyle(
									R.drawable.arc_gray_line_btn_style)
							.setDefaultLoadingButtonStyle(
									R.drawable.arc_blue_fill_pressed_style)
							.setSwitchLoadingButtonStyle(
									R.drawable.arc_gray_line_pressed_style)
							.setDefaultIconStyle(
									R.drawable.attention_add_button_icon)
							.setSwitchIconStyle(
									R.drawable.attention_cancel_button_icon);
				}
					break;

				default:
					break;
				}
				// Set after styling so the button shows the default style chosen above, whatever
				// status the recycled view had.
				holder.imgTextButton
						.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
				ImageLoaderHelper.GetInstance().display(holder.friendUserImg,
								tripFriendToCityDetailInfor.getFu(),
								BitmapDisplayConfigHelper.GetInstance()
										.getIconBitmapUtilsConfig());

				// Caps the name at 45% of the screen width, e.g. 486 px on a 1080 px wide screen.
				holder.txtFriendName.setMaxWidth((int) (DeviceInfor.widthScreen * 0.45F));
				holder.txtFriendName.setText(tripFriendToCityDetailInfor
						.getNn());
				// Only the string "0" selects the female icon; any other value shows the male
				// icon.
				holder.imgGender
						.setImageResource(tripFriendToCityDetailInfor.getGd()
								.equals("0") ? R.drawable.female
								: R.drawable.male);
				holder.txtFriendAge
						.setText(tripFriendToCityDetailInfor.getAg());
			}
				break;
			default:
				break;
			}

		return convertView;
	}

	/**
	 * Callbacks for the follow and start buttons, implemented by the Context given to the
	 * constructor. The two item methods receive the index inside their own list and the tapped
	 * view, onClickAttention receives the header follow button, and onClickStart is called when
	 * the header start button is tapped.
	 */
	public interface CityActivityAdapterDelegate {
		void onClickCityItemConcern(int position, View view);

		void onClickTripFriendItemConcern(int position, View view);

		void onClickAttention(View view);

		void onClickStart();
		
	}


}
