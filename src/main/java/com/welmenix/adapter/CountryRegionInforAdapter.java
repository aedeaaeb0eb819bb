/*
 * Feeds a list view with one country's page: row 0 is a header with the country name, description
 * and large image; the next rows show the hot-region list four cells per row; the rest list every
 * city region, with a letter heading above the first entry of each letter. getCount,
 * getItemViewType and getView each derive these boundaries from the two list sizes, so they must
 * stay in step. Clicks are passed to the hosting Context, as OnListItemMultipleClickListener, with
 * an index and a code: 3 for the description toggle, 4 for a hot cell, 5 for a lettered region.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityRegionDataInfor;
import com.welmenix.model.CountryRegionDataInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.FileUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.StringUtil;

import java.util.List;

public class CountryRegionInforAdapter extends BaseAdapter implements
		SectionIndexer {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private CountryRegionDataInfor mCountryRegionDataInfor;
	private ImageLoaderHelper mBitmapUtils;
	private FileUtil fileUtil;
	/**
	 * Cells per hot-region row. getCount, getItemViewType and the footer offset divide by it,
	 * while getView's cell width and child lookup use a literal 4, so those must change together.
	 */
	private int columnNumbers = 4;
	private String fileName = "";
	private String tag = CountryRegionInforAdapter.class.getSimpleName();
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	/**
	 * When true the header shows the whole description and the toggle reads 收起; when false the
	 * description is cut to three lines. Only setShowAll changes it, and the header updates only
	 * when the list rebuilds that row.
	 */
	private boolean isShowAll = false;

	public boolean getIsShowAll() {
		return isShowAll;
	}

	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}

	public CountryRegionInforAdapter(Context context,
			CountryRegionDataInfor countryRegionDataInfor) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		mCountryRegionDataInfor = countryRegionDataInfor;
		fileUtil = new FileUtil();

		// The Context must implement OnListItemMultipleClickListener or this cast throws
		// ClassCastException, so the adapter can only be built from such a host.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
	}

	/**
	 * Sums one header row, ceil(H/4) hot rows where H is the hot-list size, and one row per city
	 * region. With 6 hot items and 10 regions, 6/4 = 1 plus 1 for the remainder gives 2 hot rows,
	 * so 1 + 2 + 10 = 13. With no hot items the hot rows vanish and the count is regions + 1.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (mCountryRegionDataInfor.getListCityHotRegionDataInfor().size() > 0) {
			count = (mCountryRegionDataInfor.getListCityHotRegionDataInfor()
					.size() / columnNumbers)
					+ (mCountryRegionDataInfor.getListCityHotRegionDataInfor()
							.size() % columnNumbers == 0 ? 0 : 1)
					+ mCountryRegionDataInfor.getListCityRegionDataInfor()
							.size() + 1;
		} else {
			count = mCountryRegionDataInfor.getListCityRegionDataInfor().size() + 1;
		}
		return count;
	}

	/**
	 * getViewTypeCount说明convertView的种类,对应 getItemViewType 返回值范围
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * 获取当前项的viewType,这里使用count的算法 index为索引
	 */
	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header. With hot items, count below becomes the first footer position,
		// which is the header plus the hot rows. With 6 hot items count is 1 + 2 = 3, so positions
		// 1 and 2 are body rows and 3 onward are footer rows. With no hot items, every position
		// after 0 is a footer row.
		int count = 0;
		if (position == COUNTRY_REGION_INFOR_HEADER) {
			return COUNTRY_REGION_INFOR_HEADER;
		} else if (position > COUNTRY_REGION_INFOR_HEADER) {
			if (mCountryRegionDataInfor.getListCityHotRegionDataInfor().size() > 0) {
				count = (mCountryRegionDataInfor
						.getListCityHotRegionDataInfor().size() / columnNumbers)
						+ (mCountryRegionDataInfor
								.getListCityHotRegionDataInfor().size()
								% columnNumbers == 0 ? 0 : 1) + 1;
				if (position < count) {
					return COUNTRY_REGION_INFOR_BODY;
				} else {
					return COUNTRY_REGION_INFOR_FOOTER;
				}
			} else {
				return COUNTRY_REGION_INFOR_FOOTER;
			}

		} else {
			return COUNTRY_REGION_INFOR_FOOTER;
		}
	}

	/**
	 * These values serve both as the header's position and as the view-type numbers, so they must
	 * stay within 0 to getViewTypeCount() - 1 for the list view's recycling. Being
	 * constant-initialised finals, they can be used as switch labels in getView.
	 */
	private final int COUNTRY_REGION_INFOR_HEADER = 0;
	private final int COUNTRY_REGION_INFOR_BODY = 1;
	private final int COUNTRY_REGION_INFOR_FOOTER = 2;

	/**
	 * Returns the position itself rather than a data object; row data is read straight from
	 * mCountryRegionDataInfor.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 头部及热门区域的条目
	 */
	public class CountryRegionInforViewHolder {

		@ViewInject(R.id.img_frameLayout)
		private FrameLayout imgFrameLayout;

		// 包含——头
		@ViewInject(R.id.view_line)
		public View viewLine;

		@ViewInject(R.id.imgScenicBackground)
		public ImageView imgScenicBackground;

		@ViewInject(R.id.text_scenic_name)
		public TextView textScenicName;

		@ViewInject(R.id.linear_cancel_concern_tag)
		public LinearLayout linearCancelConcern;

		@ViewInject(R.id.img_attention_scenic_background)
		public ImageView imgAttentionScenicBackground;

		@ViewInject(R.id.linear_start_trip)
		public LinearLayout linearStartTrip;

		// 包含——描述
		@ViewInject(R.id.linearDescribe)
		public LinearLayout linearDescribe;

		@ViewInject(R.id.myTextView)
		public TextView myTextView;

		@ViewInject(R.id.linear_describe_show_all)
		public TextView linearDescribeShowAll;

		@ViewInject(R.id.linear_operation)
		public LinearLayout linearOperation;

		@ViewInject(R.id.view_line_describe)
		public View viewLineDescribe;

		@ViewInject(R.id.txt_region_type)
		public TextView txtRegionType;

		@ViewInject(R.id.linear_footer)
		public LinearLayout linearFooter;

		@ViewInject(R.id.linear_footer_content)
		public LinearLayout linearFooterContent;

	}

	/**
	 * 按首字母排序的区域条目
	 */
	public class CountryRegionInforLetterViewHolder {

		@ViewInject(R.id.linear_all)
		private LinearLayout linearAll;

		@ViewInject(R.id.linear_letter)
		private LinearLayout linearLetter;

		@ViewInject(R.id.linear_region)
		private LinearLayout linearRegion;

		@ViewInject(R.id.txt_letter)
		private TextView txtLetter;

		@ViewInject(R.id.txt_region)
		private TextView txtRegion;

	}

	/**
	 * Builds the row for the type getItemViewType gives. The list view only hands back a
	 * convertView of the same type, so each branch can cast its tag to that type's holder. Header
	 * and body rows share one layout and one holder class, so each branch sets the visibility of
	 * every part it uses.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CountryRegionInforViewHolder countryRegionInforViewHolder = null;
		CountryRegionInforLetterViewHolder countryRegionInforLetterViewHolder = null;

		int viewType = getItemViewType(position);
		switch (viewType) {

		// 停留页头
		case COUNTRY_REGION_INFOR_HEADER:

			// A new view is inflated and injected once, and its holder is kept in the tag so that
			// later reuse skips the lookup.
			if (convertView == null) {
				countryRegionInforViewHolder = new CountryRegionInforViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_scenic_item_header, null);
				ViewUtils.inject(countryRegionInforViewHolder, convertView);
				convertView.setTag(countryRegionInforViewHolder);
			} else {
				countryRegionInforViewHolder = (CountryRegionInforViewHolder) convertView
						.getTag();
			}

			// Header
			countryRegionInforViewHolder.imgFrameLayout
					.setVisibility(View.VISIBLE);
			// The header layout also carries the hot-row parts, so they are hidden here; body rows
			// do the reverse.
			countryRegionInforViewHolder.linearFooter.setVisibility(View.GONE);
			countryRegionInforViewHolder.viewLine.setVisibility(View.GONE);
			countryRegionInforViewHolder.linearFooterContent
					.setVisibility(View.GONE);
			countryRegionInforViewHolder.txtRegionType.setVisibility(View.GONE);

			countryRegionInforViewHolder.linearDescribe
					.setVisibility(View.VISIBLE);
			countryRegionInforViewHolder.linearOperation
					.setVisibility(View.GONE);
			countryRegionInforViewHolder.viewLineDescribe
					.setVisibility(View.VISIBLE);

			// 将景点的简介内容填入
			countryRegionInforViewHolder.textScenicName
					.setText(mCountryRegionDataInfor.getCtn());
			// Both branches set the same text; only the line limit and the toggle label differ,
			// with 1000 lines leaving the text effectively uncut.
			if (isShowAll) {
				countryRegionInforViewHolder.myTextView
						.setText(mCountryRegionDataInfor.getCde());
				countryRegionInforViewHolder.myTextView.setMaxLines(1000);
				countryRegionInforViewHolder.linearDescribeShowAll.setText("收起");
			} else {
				countryRegionInforViewHolder.myTextView
						.setText(mCountryRegionDataInfor.getCde());
				countryRegionInforViewHolder.myTextView.setMaxLines(3);
				countryRegionInforViewHolder.linearDescribeShowAll
						.setText("显示全部");
			}
			countryRegionInforViewHolder.linearDescribeShowAll
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The toggle only reports index 0 with code 3. isShowAll is not
							// flipped here, so the host must call setShowAll and refresh the list
							// for the text to expand.
							onListItemMultipleClickListener.onClickItem(0,
									3,
									null);
						}
					});

			fileName = "Header"
					+ StringUtil.getFileNameByUrl(mCountryRegionDataInfor
							.getImg());

			// 加载图片
			ImageLoaderHelper.GetInstance().display(
					countryRegionInforViewHolder.imgScenicBackground,
					mCountryRegionDataInfor.getImg().toString(),
					BitmapDisplayConfigHelper.GetInstance()
							.getBigBitmapUtilsConfig());
			break;

		// 停留页体
		case COUNTRY_REGION_INFOR_BODY:
			if (convertView == null) {
				countryRegionInforViewHolder = new CountryRegionInforViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_scenic_item_header, null);
				ViewUtils.inject(countryRegionInforViewHolder, convertView);
				convertView.setTag(countryRegionInforViewHolder);
			} else {
				countryRegionInforViewHolder = (CountryRegionInforViewHolder) convertView
						.getTag();
			}

			countryRegionInforViewHolder.imgFrameLayout.setVisibility(View.GONE);
			countryRegionInforViewHolder.linearDescribe.setVisibility(View.GONE);
			countryRegionInforViewHolder.linearOperation
					.setVisibility(View.GONE);
			countryRegionInforViewHolder.viewLineDescribe
					.setVisibility(View.GONE);

			int plusPostion = 1;
			// Only the first body row carries the section title: 热门省份 if any hot item has type
			// state, otherwise 热门城市.
			if (position == plusPostion) {
				
				if (mCountryRegionDataInfor.getListCityHotRegionDataInfor()
						.size() > 0) {
					if (isTypeState(mCountryRegionDataInfor
							.getListCityHotRegionDataInfor())) {
						countryRegionInforViewHolder.txtRegionType
								.setText("热门省份");
					} else {
						countryRegionInforViewHolder.txtRegionType
								.setText("热门城市");
					}

				}
				countryRegionInforViewHolder.linearFooter
						.setVisibility(View.VISIBLE);
				countryRegionInforViewHolder.viewLine.setVisibility(View.GONE);
				countryRegionInforViewHolder.linearFooterContent
						.setVisibility(View.VISIBLE);
				countryRegionInforViewHolder.txtRegionType
						.setVisibility(View.VISIBLE);

			} else {
				countryRegionInforViewHolder.linearFooter
						.setVisibility(View.VISIBLE);
				countryRegionInforViewHolder.viewLine.setVisibility(View.GONE);
				countryRegionInforViewHolder.linearFooterContent
						.setVisibility(View.VISIBLE);
				countryRegionInforViewHolder.txtRegionType.setVisibility(View.GONE);
			}

			// The previous cells are dropped and a fresh four-cell row is inflated on every bind,
			// so a recycled row never keeps cells from an earlier position.
			countryRegionInforViewHolder.linearFooterContent.removeAllViews();
			LinearLayout linFourLineView = (LinearLayout) View.inflate(
					mContext, R.layout.activity_linear_footer_content_clone,
					null);
			countryRegionInforViewHolder.linearFooterContent
					.addView(linFourLineView);
			int rowCellPaddingTop = (int) mContext
					.getResources()
					.getDimension(
							R.dimen.activity_linear_footer_content_clone_padding_top);
			int rowCellPaddingBottom = (int) mContext
					.getResources()
					.getDimension(
							R.dimen.activity_linear_footer_content_clone_padding_bottom);
			int padding = (int) mContext.getResources().getDimension(
					R.dimen.start_journey_item_padding);

			// Four square cells share the screen width with five gaps. For a 1080-pixel screen and
			// 20-pixel padding, (1080 - 100) / 4 = 245.
			int imgWidth = (int) ((DeviceInfor.widthScreen - padding * 5) / 4f);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);

			// 判断是否到行尾了
			int regindDataInforSize = 0;
			// Body row p covers hot items (p-1)*4 up to p*4, clipped to the list size. With 6
			// items, row 1 shows items 0 to 3; row 2 computes 8 > 6, so it stops at 6 and shows
			// items 4 and 5.
			if (columnNumbers * position <= mCountryRegionDataInfor
					.getListCityHotRegionDataInfor().size()) {
				regindDataInforSize = position * columnNumbers;
			} else {
				regindDataInforSize = mCountryRegionDataInfor
						.getListCityHotRegionDataInfor().size();
			}

			for (int i = (position - 1) * columnNumbers; i < regindDataInforSize; i++) {
				// 已经到底了，需要控制位移
				if (position == getCount() - 1) {
					linFourLineView.setPadding(0, rowCellPaddingTop, 0,
							rowCellPaddingBottom);
				} else {
					linFourLineView.setPadding(0, rowCellPaddingTop, 0, 0);
				}

				// The cells sit at child indices 0, 2, 4 and 6 of the inflated row, so item i goes
				// to child (i % 4) * 2. Cells past the clipped end keep the layout's default
				// visibility.
				FrameLayout frameLayout = (FrameLayout) linFourLineView
						.getChildAt((i % 4) << 1);

				// The hot-list index is stored in the view's tag, so the click listener reads it
				// back from the clicked view and reports it with code 4.
				frameLayout.setTag(i);
				frameLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Integer index = (Integer) v.getTag();
						onListItemMultipleClickListener.onClickItem(
								index.intValue(),
								4, null);

					}
				});
				frameLayout.setVisibility(View.VISIBLE);
				frameLayout.setLayoutParams(lp);
				ImageView imageRegion = (ImageView) frameLayout.getChildAt(0);
				String myFileName = StringUtil.getFileNameByUrl(mCountryRegionDataInfor.getListCityHotRegionDataInfor().get(i).getImg());
				
				fileName = "Footer" + myFileName;

				LinearLayout linearLayout = (LinearLayout) frameLayout
						.getChildAt(1);
				FrameLayout frameLayoutRegion = (FrameLayout) linearLayout
						.getChildAt(1);
				frameLayoutRegion.getChildAt(0);

				TextView txtRegionName = (TextView) frameLayoutRegion
						.getChildAt(1);
				txtRegionName.setText(mCountryRegionDataInfor
						.getListCityHotRegionDataInfor().get(i).getCtn());
				ImageLoaderHelper.GetInstance().display(
						imageRegion,
						mCountryRegionDataInfor
								.getListCityHotRegionDataInfor().get(i)
								.getImg(),
						BitmapDisplayConfigHelper.GetInstance()
								.getSmallBitmapUtilsConfig());
			}

			break;

		case COUNTRY_REGION_INFOR_FOOTER: {

			final int index;

			if (convertView == null) {
				countryRegionInforLetterViewHolder = new CountryRegionInforLetterViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.activity_country_region_infor_letter, null);
				ViewUtils.inject(countryRegionInforLetterViewHolder, convertView);
				convertView.setTag(countryRegionInforLetterViewHolder);
			} else {
				countryRegionInforLetterViewHolder = (CountryRegionInforLetterViewHolder) convertView
						.getTag();
			}

			// 根据position获取首字母的Char ascii值

			int distance = 0;

			// distance is the first footer position (the header plus the hot rows), so index
			// becomes the city-region index. With 6 hot items distance is 3, and adapter position
			// 3 maps to region 0; with no hot items distance is 1.
			if (mCountryRegionDataInfor.getListCityHotRegionDataInfor()
					.size() > 0) {
				distance = (mCountryRegionDataInfor
						.getListCityHotRegionDataInfor().size() / columnNumbers)
						+ (mCountryRegionDataInfor
								.getListCityHotRegionDataInfor().size()
								% columnNumbers == 0 ? 0 : 1) + 1;
			} else {
				distance = 1;
			}
			index = position - distance;
			// The row gets a letter heading only when it is the first region whose sort letter
			// opens its section, as found by getPositionForSection; linearAll additionally shows
			// above region 0 only.
			int section = getSectionForPosition(index);
			if (index == getPositionForSection(section)) {
				if (index == 0) {
					countryRegionInforLetterViewHolder.linearAll
							.setVisibility(View.VISIBLE);
				} else {
					countryRegionInforLetterViewHolder.linearAll
							.setVisibility(View.GONE);
				}

				countryRegionInforLetterViewHolder.linearLetter
						.setVisibility(View.VISIBLE);

				countryRegionInforLetterViewHolder.txtLetter.setText(mCountryRegionDataInfor
						.getListCityRegionDataInfor().get(index)
						.getSortLetters());
				
				countryRegionInforLetterViewHolder.linearRegion
						.setVisibility(View.VISIBLE);
				// index is final so that each listener captures this row's region index and
				// reports it with code 5.
				countryRegionInforLetterViewHolder.linearRegion
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onListItemMultipleClickListener
										.onClickItem(
												index,
												5,
												null);
							}
						});

				countryRegionInforLetterViewHolder.txtRegion
						.setText(mCountryRegionDataInfor
								.getListCityRegionDataInfor().get(index)
								.getCtn());
			} else {
				// Rows inside a letter group hide the heading but keep the same name and click.
				countryRegionInforLetterViewHolder.linearAll
						.setVisibility(View.GONE);
				countryRegionInforLetterViewHolder.linearLetter
						.setVisibility(View.GONE);
				countryRegionInforLetterViewHolder.linearRegion
						.setVisibility(View.VISIBLE);
				countryRegionInforLetterViewHolder.linearRegion
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onListItemMultipleClickListener
										.onClickItem(
												index,
												5,
												null);
							}
						});

				countryRegionInforLetterViewHolder.txtRegion
						.setText(mCountryRegionDataInfor
								.getListCityRegionDataInfor().get(index)
								.getCtn());
			}

		}
			break;

		default:
			break;

		}

		return convertView;

	}

	/**
	 * Returns true as soon as any item's type equals state, and false for a null or empty list.
	 * Each item's getTy() must be non-null because equals is called on it.
	 */
	private boolean isTypeState(
			List<CityRegionDataInfor> listCityRegionDataInfor) {
		boolean isState = false;
		if (null != listCityRegionDataInfor
				&& listCityRegionDataInfor.size() > 0) {
			for (int i = 0; i < listCityRegionDataInfor.size(); i++) {
				if (listCityRegionDataInfor.get(i).getTy().equals("state")) {
					isState = true;
					break;
				} else {
					isState = false;
				}
			}
		}

		return isState;
	}

	/**
	 * Scans the region list for the first entry whose upper-cased first sort letter equals the
	 * section char, and returns -1 when no entry matches. Every sortLetters value must be
	 * non-empty for charAt(0).
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < mCountryRegionDataInfor.getListCityRegionDataInfor().size(); i++) {
			String sortStr = mCountryRegionDataInfor.getListCityRegionDataInfor().get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;

	}

	/**
	 * Here position is an index into the region list, not an adapter position. The section is the
	 * first sort-letter char as an int; for example, 'B' gives 66.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return mCountryRegionDataInfor.getListCityRegionDataInfor()
				.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
