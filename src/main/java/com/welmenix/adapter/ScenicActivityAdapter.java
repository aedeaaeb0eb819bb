/*
 * Feeds a ListView describing one scenic spot: a single header row followed by three consecutive
 * sections built from the trip-friend, travel-note and start-journey lists of one
 * ScenicDetailInfor. Each list position is mapped to a view type and a section index by
 * getItemViewType and getIndexByItemViewType, and getView inflates or recycles the matching
 * layout, binds it through an injected view holder and installs click listeners. Header taps go to
 * the ScenicActivityAdapterDelegate, while section-row taps go to OnListItemMultipleClickListener
 * with the section index, a numeric region code and the row's model. Both listeners are the
 * Context given to the constructor, and the adapter reads the list sizes of its ScenicDetailInfor
 * afresh on every call.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welmenix.model.ScenicDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendToCityDetailInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;

/**
 * 
 * <strong>景点详情列表适配器</strong><br>
 * 
 */
public class ScenicActivityAdapter extends BaseImageListAdapter {
	/**
	 * 头部数据容器类型标识
	 */
	private final int CITY_ACTIVITY_HEADER = 0;

	/**
	 * 游友数据容器类型标识
	 */
	private final int CITY_ACTIVITY_TRIP_FRIEND = 1;

	/**
	 * 游记数据容器类型标识
	 */
	private final int CITY_ACTIVITY_TRIP_TRAVEL = 2;

	/**
	 * 启程数据容器类型标识
	 */
	private final int CITY_ACTIVITY_START_JOURNEY = 3;

	/**
	 * 头部监听器
	 */
	public interface ScenicActivityAdapterDelegate {
		/**
		 * 关注
		 * @param attentionButton
		 */
		void onClickAttention(View attentionButton);
		
		/**
		 * 启程
		 */
		void onClickStart();
		
		/**
		 * 是否显示全部描述
		 * @param myTextView
		 * @param arrowView
		 */
		void onClickIsShowAll(View myTextView, View arrowView);
		
		/**
		 * 关注拜访，游记的人
		 * @param postion
		 * @param attentionButton
		 */
		void onClickTripFriendItemConcern(int postion, View attentionButton);
	}
	
	/**
	 * 代理
	 */
	private ScenicActivityAdapterDelegate delegate = null;
	
	/**
	 * 关注按钮尺寸
	 */
	private int attentionButtonWidth = 0;
	
	/**
	 * Height of the trip-friend attention button in pixels; together with the width above and the
	 * icon sizes below it is applied as explicit LinearLayout params on each bind, replacing
	 * whatever sizes the row layout declares for those views.
	 */
	private int attentionButtonHeight = 0;
	
	/**
	 * Icon width and height are applied to the attention button's icon view as a pair.
	 */
	private int attentionIconWidth = 0;
	
	private int attentionIconHeight = 0;
	
	/**
	 * Used for both width and height of the loading icon, so the loading indicator is always
	 * square.
	 */
	private int attentionLoadingIconHeight = 0;
	
	/**
	 * 列表项的点击事件
	 */
	private OnListItemMultipleClickListener onListItemMultipleClickListener;

	/**
	 * The same object is cast to both listener types in the constructor, so it receives every
	 * callback this adapter emits.
	 */
	private Context mContext;

	/**
	 * Shared by all four row types; each inflate passes parent with attachToRoot false, because
	 * the ListView attaches the returned row itself.
	 */
	protected LayoutInflater inflater;

	/**
	 * 景点的描述是否全部展示
	 */
	private boolean isShowAllDescribe = false;

	/**
	 * ScenicDetailInfor
	 */
	private ScenicDetailInfor mScenicDetailInfor;

	private boolean isOnlyOneItem = false;

	/**
	 * 
	 * <strong>自定义适配器构造函数</strong><br>
	 * 
	 * @param context
	 * @param scenicDetailInfor
	 */
	public ScenicActivityAdapter(Context context,
			ScenicDetailInfor scenicDetailInfor) {
		mContext = context;
		mScenicDetailInfor = scenicDetailInfor;
		// The context must implement OnListItemMultipleClickListener and, on the next line,
		// ScenicActivityAdapterDelegate; if it does not, either cast throws ClassCastException and
		// construction fails.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) mContext;
		delegate = (ScenicActivityAdapterDelegate) mContext;
		inflater = LayoutInflater.from(mContext);
		
		// getDimension returns a float pixel value; it is truncated to int once here rather than
		// on every bind.
		attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		attentionIconWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
		attentionLoadingIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
	}

	/**
	 * Kept for callers through this getter and setter; getView does not read it and sets the
	 * header toggle text to 显示全部 on every bind.
	 */
	public boolean isShowAllDescribe() {
		return isShowAllDescribe;
	}

	public void setShowAllDescribe(boolean isShowAllDescribe) {
		this.isShowAllDescribe = isShowAllDescribe;
	}

	/**
	 * Row count is one header plus the sizes of the three lists; for example 2 friends, 3 travel
	 * notes and 1 start journey give 7 rows. With all three lists empty only the header row
	 * remains, giving 1.
	 */
	@Override
	public int getCount() {
		if (mScenicDetailInfor.getListTripFriendToCityDetailInfor().size() <= 0
				&& mScenicDetailInfor.getListTravelItemModle().size() <= 0
				&& mScenicDetailInfor.getListStartJourneyItemModle().size() <= 0) {
			// 只有一个列表头部容器
			return 1;
		} else {
			return mScenicDetailInfor
					.getListTripFriendToCityDetailInfor().size()
					+ mScenicDetailInfor.getListTravelItemModle().size()
					+ mScenicDetailInfor.getListStartJourneyItemModle().size()
					+ 1;
		}
	}

	/**
	 * Positions are laid out as header at 0, friends at 1..F, travel notes at F+1..F+T and start
	 * journeys at F+T+1..F+T+S, where F, T and S are the list sizes. Each branch subtracts the
	 * earlier sections and compares the remainder with its own list size; the size > 0 tests skip
	 * empty sections. Example with F=2, T=3, S=1: position 4 fails the friend test (3 < 2 is
	 * false), then 4-1-2 = 1 < 3 selects the travel type.
	 */
	@Override
	public int getItemViewType(int position) {
		// A position that matches no section also falls back to this header type.
		int itemViewType = CITY_ACTIVITY_HEADER;
		if (position != 0) {
			// 是否是游友容器
			if (mScenicDetailInfor
					.getListTripFriendToCityDetailInfor().size() > 0
					&& position - 1 < mScenicDetailInfor
							.getListTripFriendToCityDetailInfor().size()) {
				itemViewType = CITY_ACTIVITY_TRIP_FRIEND;
			} else if (mScenicDetailInfor.getListTravelItemModle()
					.size() > 0
					&& (position - 1 - mScenicDetailInfor
							.getListTripFriendToCityDetailInfor().size()) < mScenicDetailInfor
							.getListTravelItemModle().size()) {
				// 是否是游记容器
				itemViewType = CITY_ACTIVITY_TRIP_TRAVEL;
			} else if (mScenicDetailInfor.getListStartJourneyItemModle()
					.size() > 0
					&& (position
							- 1
							- mScenicDetailInfor
									.getListTripFriendToCityDetailInfor()
									.size() - mScenicDetailInfor
							.getListTravelItemModle().size()) < mScenicDetailInfor
							.getListStartJourneyItemModle().size()) {
				// 是否是启程容器
				itemViewType = CITY_ACTIVITY_START_JOURNEY;
			}
		}
		return itemViewType;
	}

	/**
	 * <strong>获取索引通过不同类型</strong><br>
	 * 
	 * @param itemViewType
	 * @param postion
	 * @return
	 */
	public int getIndexByItemViewType(int itemViewType, int postion) {
		// Converts a list position into an index inside its own section by subtracting the header
		// and every earlier section; the result is only meaningful when itemViewType was obtained
		// from getItemViewType for the same position. Example with F=2: position 4 as a travel row
		// gives 4-1-2 = 1, the second travel note. The header type and any unknown type leave 0.
		int index = 0;
		switch (itemViewType) {
		// 获取游友列表索引
		case CITY_ACTIVITY_TRIP_FRIEND:
			index = postion - 1;
			break;
		// 获取游记列表索引
		case CITY_ACTIVITY_TRIP_TRAVEL:
			index = postion
					- 1
					- mScenicDetailInfor
							.getListTripFriendToCityDetailInfor().size();
			break;
		// 获取启程列表索引
		case CITY_ACTIVITY_START_JOURNEY:
			index = postion
					- 1
					- mScenicDetailInfor
							.getListTripFriendToCityDetailInfor().size()
					- mScenicDetailInfor.getListTravelItemModle()
							.size();
			break;
		}
		return index;
	}

	/**
	 * ListView keeps one recycle pool per type up to this count, and every value getItemViewType
	 * returns (0 to 3) must be below it.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Rows are not backed by a single item list, so null is returned for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * The position itself is the id, so an id names the same row only while the three lists keep
	 * their sizes and order.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each case either inflates its layout and stores a freshly injected holder as the view's tag,
	 * or reuses the holder of a recycled view. ListView only hands back a convertView of the same
	 * view type, which is why each tag cast matches its case. Visibilities and listeners are set
	 * again on every bind because a recycled row still carries the state of the position it showed
	 * before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前条目类型
		final int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case CITY_ACTIVITY_HEADER:
			CityActivityHeaderViewHolder cityActivityHeaderViewHolder;
			if (convertView == null) {
				cityActivityHeaderViewHolder = new CityActivityHeaderViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_scenic_item_header, parent, false);
				ViewUtils.inject(cityActivityHeaderViewHolder, convertView);
				convertView.setTag(cityActivityHeaderViewHolder);
			} else {
				cityActivityHeaderViewHolder = (CityActivityHeaderViewHolder) convertView
						.getTag();
			}
			// 设置控件显示状态
			cityActivityHeaderViewHolder.imgFrameLayout
					.setVisibility(View.VISIBLE);
			cityActivityHeaderViewHolder.linearFooter.setVisibility(View.GONE);
			cityActivityHeaderViewHolder.viewLine.setVisibility(View.GONE);
			cityActivityHeaderViewHolder.linearFooterContent
					.setVisibility(View.GONE);
			cityActivityHeaderViewHolder.txtRegionType.setVisibility(View.GONE);
			cityActivityHeaderViewHolder.viewLineDescribe
					.setVisibility(View.GONE);

			// 填充数据
			cityActivityHeaderViewHolder.textScenicName
					.setText(mScenicDetailInfor.getSn());
			// 把文本设进TextView  
			if (StringUtil.empty(mScenicDetailInfor.getSde())) {
				// When StringUtil.empty reports the description empty, the view is cleared to ""
				// so no text from an earlier bind survives.
				cityActivityHeaderViewHolder.myTextView.setText("");
			} else {
				cityActivityHeaderViewHolder.myTextView.setText(mScenicDetailInfor.getSde());
			}
			cityActivityHeaderViewHolder.linearDescribeShowAll.setText("显示全部");
			// A fo of 0 selects status 0 with the text 关注; any other value, negatives included,
			// selects status 1 with 已关注.
			cityActivityHeaderViewHolder.linearCancelConcern.setButtonStatus(mScenicDetailInfor.getFo() == 0 ? 0 : 1);
			cityActivityHeaderViewHolder.linearCancelConcern.getButtonText().setText(mScenicDetailInfor.getFo() == 0 ? "关注" : "已关注");
			// Final copy lets the anonymous listeners below capture this bind's holder, so the
			// delegate receives the exact views of this header.
			final CityActivityHeaderViewHolder holder = cityActivityHeaderViewHolder;
			cityActivityHeaderViewHolder.linearCancelConcern
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickAttention(holder.linearCancelConcern);
					}
				});
			
			// Text and status of the start button are reset on every bind, whatever state a
			// delegate left it in earlier.
			cityActivityHeaderViewHolder.linearStartTrip.getButtonText().setText("启程");
			cityActivityHeaderViewHolder.linearStartTrip.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			cityActivityHeaderViewHolder.linearStartTrip
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickStart();
					}
				});
			
			// Tapping the show-all text hands both the description view and the toggle view to the
			// delegate; expanding or collapsing is left entirely to it.
			cityActivityHeaderViewHolder.linearDescribeShowAll
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickIsShowAll(holder.myTextView, holder.linearDescribeShowAll);
					}
				});
			
			// 异步加载背景图
			ImageLoaderHelper.GetInstance().display(cityActivityHeaderViewHolder.imgScenicBackground, 
					mScenicDetailInfor.getImg().toString(),
					BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
			break;
		case CITY_ACTIVITY_TRIP_FRIEND:
			TripFriendViewHodler tripFriendViewHodler;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_scenic_trip_friend_item, parent, false);
				tripFriendViewHodler = new TripFriendViewHodler();
				ViewUtils.inject(tripFriendViewHodler, convertView);
				convertView.setTag(tripFriendViewHodler);
			} else {
				tripFriendViewHodler = (TripFriendViewHodler) convertView.getTag();
			}
			// Friend rows map directly onto list entries: index is position - 1, so position 1 is
			// the first friend. The index and model are final so the listeners below capture this
			// bind's values.
			final int index = getIndexByItemViewType(
					CITY_ACTIVITY_TRIP_FRIEND, position);
			final TripFriendToCityDetailInfor tripFriendToCityDetailInfor = mScenicDetailInfor
					.getListTripFriendToCityDetailInfor().get(index);
			
			// Top and bottom sections start hidden and the divider shown; the checks below then
			// open the top for the first friend and the bottom, hiding the divider, for the last,
			// so a lone friend shows both.
			tripFriendViewHodler.scenicItemTop.setVisibility(View.GONE);
			tripFriendViewHodler.scenicItemBottom.setVisibility(View.GONE);
			tripFriendViewHodler.scenicItemContent.setVisibility(View.VISIBLE);
			tripFriendViewHodler.triphareItemBottomLine.setVisibility(View.VISIBLE);
			
			// 判断为头部条目
			if (index == 0) {
				tripFriendViewHodler.scenicItemTop.setVisibility(View.VISIBLE);
			}
			
			// 判断为底部条目
			if (index == mScenicDetailInfor
						.getListTripFriendToCityDetailInfor().size() - 1) {
				tripFriendViewHodler.scenicItemBottom.setVisibility(View.VISIBLE);
				tripFriendViewHodler.triphareItemBottomLine.setVisibility(View.GONE);
			}
			
			// 设置关注按钮尺寸
			tripFriendViewHodler.imgTextButton.getButtonLayout().setLayoutParams(new LinearLayout.LayoutParams(attentionButtonWidth, attentionButtonHeight));
			// New params are built on each bind from the cached sizes; they replace the params
			// these views had in the layout.
			tripFriendViewHodler.imgTextButton.getButtonIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionIconWidth, attentionIconHeight));
			tripFriendViewHodler.imgTextButton.getButtonLoadingIcon().setLayoutParams(new LinearLayout.LayoutParams(attentionLoadingIconHeight, attentionLoadingIconHeight));
			// The delegate receives the friend's section index and the tapped button view.
			tripFriendViewHodler.imgTextButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							delegate.onClickTripFriendItemConcern(index, view);
						}
					});
			
			// Region taps report the section index, a region code and the friend model: 9 for the
			// bottom section, 7 for the content area and again 7 for the avatar below, so content
			// and avatar are handled alike.
			tripFriendViewHodler.scenicItemBottom.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					onListItemMultipleClickListener
					.onClickItem(
							index,
							9,
							tripFriendToCityDetailInfor);
				}
			});

			tripFriendViewHodler.scenicItemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					onListItemMultipleClickListener
					.onClickItem(
							index,
							7,
							tripFriendToCityDetailInfor);
				}
			});
			
			tripFriendViewHodler.friendUserImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					onListItemMultipleClickListener
							.onClickItem(
									index,
									7,
									tripFriendToCityDetailInfor);
				}
			});
			
			// 按关注状态设置按钮样式
			int fo = tripFriendToCityDetailInfor.getFo();
			// Only fo values -2, -1, 0 and 1 set styles: -2 and -1 both default to the blue fill
			// and differ only in the switched icon, while 0 and 1 default to the grey outline and
			// differ only in the default icon. Any other value leaves the styles a recycled row
			// already had.
			switch (fo) {
			case -2:
				tripFriendViewHodler.imgTextButton
						.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_add_button_icon)
						.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
				break;
			case -1:
				tripFriendViewHodler.imgTextButton
						.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_add_button_icon)
						.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
				break;
			case 0:
				tripFriendViewHodler.imgTextButton
						.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
						.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			case 1:
				tripFriendViewHodler.imgTextButton
						.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
						.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
						.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
						.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
						.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
						.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				break;
			}
			
			// Status is reset after the styles are chosen, so the button always starts in its
			// default look for the current fo.
			tripFriendViewHodler.imgTextButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			
			// 加载头像
			ImageLoaderHelper.GetInstance().display(tripFriendViewHodler.friendUserImg, 
					tripFriendToCityDetailInfor.getFu(),
					BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
			// 设置名称最大长度45%
			tripFriendViewHodler.txtFriendName.setMaxWidth((int)(DeviceInfor.widthScreen * 0.45f));
			// Name width was capped just above at 45% of DeviceInfor.widthScreen; on a
			// 1080-pixel-wide screen that is (int)(1080 * 0.45f) = 486 pixels.
			tripFriendViewHodler.txtFriendName.setText(tripFriendToCityDetailInfor.getNn());
			// A gender code equal to "0" selects the female icon; every other value, an empty
			// string included, selects the male icon. getGd() must not be null, since equals is
			// called on it.
			tripFriendViewHodler.imgGender.setImageResource((tripFriendToCityDetailInfor.getGd().equals("0")) ? R.drawable.female : R.drawable.male);
			tripFriendViewHodler.txtFriendAge.setText(tripFriendToCityDetailInfor.getAg());
			
			break;
		case CITY_ACTIVITY_TRIP_TRAVEL:
			ScenicTripItemViewHolder scenicTripItemViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_scenic_trip_item, parent, false);
				scenicTripItemViewHolder = new ScenicTripItemViewHolder();
				ViewUtils.inject(scenicTripItemViewHolder, convertView);
				convertView.setTag(scenicTripItemViewHolder);
			} else {
				scenicTripItemViewHolder = (ScenicTripItemViewHolder) convertView
						.getTag();
			}
			// The travel index subtracts the header and the friend section; with 2 friends,
			// position 3 becomes 0, the first note.
			final int index1 = getIndexByItemViewType(
					CITY_ACTIVITY_TRIP_TRAVEL, position);
			final TravelItemModel travelItemModle = mScenicDetailInfor
					.getListTravelItemModle().get(index1);

			scenicTripItemViewHolder.scenicItemBottom
					.setVisibility(View.GONE);
			scenicTripItemViewHolder.scenicItemTop.setVisibility(View.GONE);
			scenicTripItemViewHolder.scenicItemContent
					.setVisibility(View.VISIBLE);
			scenicTripItemViewHolder.triphareItemBottomLine
					.setVisibility(View.VISIBLE);

			// Region codes for travel rows: 14 for the bottom section, 12 for the content area and
			// for the title, 13 for the cover image.
			scenicTripItemViewHolder.scenicItemBottom
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener
									.onClickItem(
											index1,
											14,
											travelItemModle);
						}
					});

			scenicTripItemViewHolder.scenicItemContent
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener
									.onClickItem(
											index1,
											12,
											travelItemModle);
						}
					});
			
			scenicTripItemViewHolder.trip_trip_title
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener
								.onClickItem(
										index1,
										12,
										travelItemModle);
					}
				});

			scenicTripItemViewHolder.tripStartImage
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener
									.onClickItem(
											index1,
											13,
											travelItemModle);
						}
					});

			// 判断为头部条目
			if (index1 == 0) {
				scenicTripItemViewHolder.scenicItemTop
						.setVisibility(View.VISIBLE);
			}

			// 判断为底部条目
			if (index1 == mScenicDetailInfor.getListTravelItemModle()
					.size() - 1) {
				scenicTripItemViewHolder.scenicItemBottom
						.setVisibility(View.VISIBLE);
				scenicTripItemViewHolder.triphareItemBottomLine
						.setVisibility(View.GONE);
			}

			// 异步加载启程游记图片
			if (getBitmapByPath(travelItemModle.getFu()) == null) {
				// Runs only when the base class holds no bitmap for this path; the callback is
				// built with the same path, which serves as its key.
				ImageLoaderHelper.GetInstance().display(scenicTripItemViewHolder.tripStartImage, 
									travelItemModle.getFu(),
									BitmapDisplayConfigHelper.GetInstance()
									.getSmallBitmapUtilsConfig(),
									new ImageBitmapLoadCallBack(travelItemModle.getFu()));
			} else {
				// A bitmap the base class already holds for this path is set directly, without
				// going through the loader.
				scenicTripItemViewHolder.tripStartImage
					.setImageBitmap(getBitmapByPath(travelItemModle.getFu()));
			}

			// 判断游记的标签！
			LabelUtil.setNotesTitleString(mContext,
					scenicTripItemViewHolder.trip_trip_title,
					new LabelUtil.LabelStringDelegate() {
						// The label callback body is empty, so taps on labels in the title have no
						// effect here. Of the arguments below, af is split on a literal '|'
						// (escaped because split takes a regex), so "a|b" yields two labels, an
						// empty af passes null, and af must not be null. The icon is looked up in
						// LabelRes.labelIcon by tgid, falling back to the entry under -100 when
						// tgid has none.
						@Override
						public void onClickLabelString(String labelString) {
							
						}
					}, travelItemModle.getNn(),
					travelItemModle.getAf().length() > 0 ? travelItemModle
							.getAf().split("\\|") : null,
					travelItemModle.getTgn(), travelItemModle.getPn(),
					travelItemModle.getTgc(),
					LabelRes.labelIcon.containsKey(Integer.valueOf(travelItemModle.getTgid())) ? 
							LabelRes.labelIcon.get(Integer.valueOf(travelItemModle.getTgid())).toString() : 
								LabelRes.labelIcon.get(-100).toString());
			// The rt string is parsed into a Date by TimeUtil and formatted again for display.
			scenicTripItemViewHolder.tripPublishDate.setText(TimeUtil
					.getDateToStringDATEPOINTLINE(TimeUtil
							.StringToDate(travelItemModle.getRt())));
			scenicTripItemViewHolder.tripContent.setText(travelItemModle
					.getCtn());
			break;
		case CITY_ACTIVITY_START_JOURNEY:
			StartJourneyItemViewHolder startJourneyItemViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_scenic_start_journey_item, parent,
						false);
				startJourneyItemViewHolder = new StartJourneyItemViewHolder();
				ViewUtils.inject(startJourneyItemViewHolder, convertView);
				convertView.setTag(startJourneyItemViewHolder);
			} else {
				startJourneyItemViewHolder = (StartJourneyItemViewHolder) convertView
						.getTag();
			}
			// The start-journey index subtracts the header, the friend section and the travel
			// section; with F=2 and T=3, position 6 becomes 0.
			final int index2 = getIndexByItemViewType(
					CITY_ACTIVITY_START_JOURNEY, position);
			final StartJourneyItemModel startJourneyItemModle = mScenicDetailInfor
					.getListStartJourneyItemModle().get(index2);
			// Same top, bottom and divider scheme as the other sections: everything is reset
			// first, then the top opens for index 0 and the bottom for the last entry.
			startJourneyItemViewHolder.scenicItemTop
					.setVisibility(View.GONE);
			startJourneyItemViewHolder.scenicItemBottom
					.setVisibility(View.GONE);
			startJourneyItemViewHolder.scenicItemContent
					.setVisibility(View.VISIBLE);
			startJourneyItemViewHolder.triphareItemBottomLine
					.setVisibility(View.VISIBLE);

			// 判断为头部条目
			if (index2 == 0) {
				startJourneyItemViewHolder.scenicItemTop
						.setVisibility(View.VISIBLE);
			}

			// 判断为底部条目
			if (index2 == mScenicDetailInfor
					.getListStartJourneyItemModle().size() - 1) {
				startJourneyItemViewHolder.scenicItemBottom
						.setVisibility(View.VISIBLE);
				startJourneyItemViewHolder.triphareItemBottomLine
						.setVisibility(View.GONE);
			}

			// 内容区域监听器
			startJourneyItemViewHolder.scenicItemBottom
					.setOnClickListener(new View.OnClickListener() {
						// Bottom-section taps report code 6 and content taps report code 4, each
						// with this row's index and model.
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener
									.onClickItem(
											index2,
											6,
											startJourneyItemModle);
						}
					});
			startJourneyItemViewHolder.scenicItemContent
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onListItemMultipleClickListener
									.onClickItem(
											index2,
											4,
											startJourneyItemModle);
						}
					});

			// 异步加载启程图片
			ImageLoaderHelper.GetInstance().display(startJourneyItemViewHolder.startImage, 
					startJourneyItemModle.getFu(),
					BitmapDisplayConfigHelper.GetInstance()
							.getSmallBitmapUtilsConfig());
			// Only the image, date and description are bound for start-journey rows; the holder's
			// startTitle is not set here.
			startJourneyItemViewHolder.startPublishDate
					.setText(TimeUtil.getDateToStringDATEPOINTLINE(TimeUtil
							.StringToDate(startJourneyItemModle.getRt())));
			startJourneyItemViewHolder.startContent
					.setText(startJourneyItemModle.getDc());
			break;
		}
		return convertView;
	}

	/**
	 * <strong>头部</strong><br>
	 * 
	 */
	public class CityActivityHeaderViewHolder {
		// 拜访目的地背景图片
		@ViewInject(R.id.imgScenicBackground)
		public ImageView imgScenicBackground;

		/**
		 * Private, yet getView reads it, because an enclosing class may access a nested class's
		 * private members; ViewUtils.inject fills it like the public fields.
		 */
		@ViewInject(R.id.img_frameLayout)
		private FrameLayout imgFrameLayout;

		@ViewInject(R.id.text_scenic_name)
		public TextView textScenicName;

		@ViewInject(R.id.txt_region_type)
		public TextView txtRegionType;

		/**
		 * Attention toggle whose status and text getView derives from the spot's fo value.
		 */
		@ViewInject(R.id.linear_cancel_concern_tag)
		public ImageTextButton linearCancelConcern;
		
		@ViewInject(R.id.linear_start_trip)
		public ImageTextButton linearStartTrip;
		
		// 关注背景
		@ViewInject(R.id.img_attention_scenic_background)
		public ImageView imgAttentionScenicBackground;

		// 描述底色
		@ViewInject(R.id.linear_operation)
		public LinearLayout linearAttention;

		@ViewInject(R.id.linear_footer)
		public LinearLayout linearFooter;

		@ViewInject(R.id.view_line)
		public View viewLine;

		@ViewInject(R.id.linear_footer_content)
		public LinearLayout linearFooterContent;

		@ViewInject(R.id.view_line_describe)
		public View viewLineDescribe;

		// 描述文本
		@ViewInject(R.id.myTextView)
		public TextView myTextView;

		// 显示全部
		@ViewInject(R.id.linear_describe_show_all)
		public TextView linearDescribeShowAll;
	}
	
	/**
	 * <strong>拜访的人</strong><br>
	 * 
	 */
	public class TripFriendViewHodler {
		/**
		 * All three item holders use the same ids for top, bottom, content and divider, which lets
		 * getView apply one show/hide scheme to every section; each holder is still only valid for
		 * views inflated from its own layout.
		 */
		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;
		
		@ViewInject(R.id.img_friends_concern)
		public ImageTextButton imgTextButton;

		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;

		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;

		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;

		/**
		 * The avatar is also a click target and reports code 7, the same code as the content area.
		 */
		@ViewInject(R.id.friend_user_img)
		public ImageView friendUserImg;// 游友头像
		@ViewInject(R.id.img_gender)
		public ImageView imgGender;// 游友性别
		@ViewInject(R.id.txt_friend_age)
		public TextView txtFriendAge;// 游友年龄
		@ViewInject(R.id.txt_friend_name)
		public TextView txtFriendName;// 游友昵称
	}

	/**
	 * <strong>游记</strong><br>
	 * 
	 */
	public class ScenicTripItemViewHolder {

		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;

		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;

		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;

		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;

		@ViewInject(R.id.trip_start_image)
		public ImageView tripStartImage;

		/**
		 * LabelUtil fills it with the note title and labels, and it is itself a click target
		 * reporting code 12.
		 */
		@ViewInject(R.id.trip_trip_title)
		public TextViewFixTouchConsume trip_trip_title;

		@ViewInject(R.id.trip_trip_publish_date)
		public TextView tripPublishDate;

		@ViewInject(R.id.trip_content)
		public TextView tripContent;
	}

	/**
	 * <strong>启程</strong><br>
	 * 
	 */
	public class StartJourneyItemViewHolder {

		@ViewInject(R.id.triphare_item_bottom_line)
		public View triphareItemBottomLine;

		@ViewInject(R.id.scenic_item_top)
		public LinearLayout scenicItemTop;

		@ViewInject(R.id.scenic_item_bottom)
		public LinearLayout scenicItemBottom;

		@ViewInject(R.id.scenic_item_content)
		public LinearLayout scenicItemContent;

		@ViewInject(R.id.start_image)
		public ImageView startImage;

		@ViewInject(R.id.start_title)
		public TextView startTitle;

		@ViewInject(R.id.start_publish_date)
		public TextView startPublishDate;

		@ViewInject(R.id.start_content)
		public TextView startContent;
	}
}
