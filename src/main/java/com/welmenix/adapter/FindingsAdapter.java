/*
 * Supplies the rows of a Discover list to a ListView: getCount and getItemViewType split positions
 * into one header, one row per element of itemList and an optional footer, and getView builds each
 * kind. The header is rebuilt on every call from the banner list and the city list. Item rows
 * reuse a recycled view through a StartJourneyHolder kept in its tag. Each tap goes to the
 * FindingsAdapterDelegate with the position shifted down by one, so it matches the index in
 * itemList.
 */
package com.welmenix.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.welmenix.adapter.StartJourneyAdapter.StartJourneyHolder;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.modle.CityItemModle;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.Tool;

/**
 * List of the old Discover screens (FindingsActivity, FindingsFragment): row 0 holds the search bar,
 * the banner pager and the hot cities, then one row per item of the item list, then the optional
 * footer row. Taps are reported to the delegate with the index in the item list.
 */
public class FindingsAdapter extends BaseAdapter {

	/**
	 * Row kinds 0 to 2, within the three counted by getViewTypeCount.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_LAST = 2;

	private Context mContext;
	private FindingsAdapterDelegate delegate = null;
	private List<? extends ActivitiesInforModel> activitiesList;
	/**
	 * Starts empty, so a null city list from a constructor leaves out the hot city grid.
	 */
	private List<CityItemModle> cityList = new ArrayList<CityItemModle>();
	/**
	 * Holds StartJourneyItemModle, StartJourneyItemModel or TravelItemModel elements; any other
	 * element type fails the cast in getView.
	 */
	private List<?> itemList;
	/**
	 * The search bar shows only when both isSearchBox and isShowSearchView are true.
	 */
	private boolean isSearchBox = false;
	private boolean isLastItem = false;
	private boolean isShowSearchView = true;

	/**
	 * The context must implement FindingsAdapterDelegate. The items are StartJourneyItemModel and
	 * TravelItemModel.
	 */
	public FindingsAdapter(Context context, List<? extends ActivitiesInforModel> activitiesList, List<?> itemList, Boolean isSearchBox) {
		// Passes no city list, so the header has no hot city grid. The cast throws
		// ClassCastException unless the context implements the delegate, and isSearchBox is
		// unboxed, so it must not be null.
		this(context, (FindingsAdapterDelegate) context, activitiesList, null, itemList, isSearchBox);
	}

	public FindingsAdapter(Context context, FindingsAdapterDelegate delegate, List<? extends ActivitiesInforModel> activitiesList,
			List<CityItemModle> cityList, List<?> itemList, Boolean isSearchBox) {
		this.mContext = context;
		this.delegate = delegate;
		this.activitiesList = activitiesList;
		if (cityList != null) {
			this.cityList = cityList;
		}
		this.itemList = itemList;
		this.isSearchBox = isSearchBox;
	}

	/** Adds or removes the footer row after the items. */
	public void setLastItemView(boolean isLastItem) {
		// Does not notify; the footer appears or goes away only after the caller refreshes the
		// list.
		this.isLastItem = isLastItem;
	}

	/** Shows or hides the search bar of the header row (hidden while the search dialog is open). */
	public void showFindingsSearchView(boolean show) {
		this.isShowSearchView = show;
		// Notifies so that the header, which getView rebuilds, reflects the new flag.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// E.g. 5 items with the footer give 7 rows: the header at 0, items at 1 to 5 and the
		// footer at 6.
		return 1 + itemList.size() + (isLastItem ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The position doubles as item and id; getView reads itemList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position past the last item is the footer; with 5 items, position 6 gives TYPE_LAST.
		return position == 0 ? TYPE_HEADER : (position > itemList.size() ? TYPE_LAST : TYPE_ITEM);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_LAST) {
			// Footer and header are built anew on each call and ignore convertView.
			return View.inflate(mContext, R.layout.item_last_item_view, null);
		}
		if (type == TYPE_HEADER) {
			LinearLayout header = new LinearLayout(mContext);
			header.setOrientation(LinearLayout.VERTICAL);
			View searchBar = View.inflate(mContext, R.layout.view_search_click_bar, null);
			searchBar.setVisibility(isSearchBox && isShowSearchView ? View.VISIBLE : View.GONE);
			searchBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickFindingsSearchBox();
				}
			});
			header.addView(searchBar);
			if (activitiesList.size() > 0) {
				List<View> pages = new ArrayList<View>();
				for (int i = 0; i < activitiesList.size(); i++) {
					pages.add(View.inflate(mContext, R.layout.item_findings_viewpager_image, null));
				}
				// One page view per banner, filled by FindingsViewPagerAdapter, which also
				// receives the delegate. The pager height is half the screen width in pixels, e.g.
				// 540 on a 1080-wide screen.
				ViewPager pager = new ViewPager(mContext);
				pager.setAdapter(new FindingsViewPagerAdapter(mContext, pages, (List) activitiesList, delegate));
				header.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						mContext.getResources().getDisplayMetrics().widthPixels / 2));
			}
			if (cityList.size() > 0) {
				GridView hotCity = new GridView(mContext);
				// Three columns; a tap reports the index in cityList.
				hotCity.setNumColumns(3);
				hotCity.setAdapter(new FindingsHotCityAdapter(mContext, cityList));
				hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
						delegate.onClickFindingsHotCity(index);
					}
				});
				header.addView(hotCity);
			}
			return header;
		}

		StartJourneyHolder holder;
		// A new row is inflated and injected only when nothing is recycled; otherwise its holder
		// comes back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_start_journey_adapter, null);
			holder = new StartJourneyHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StartJourneyHolder) convertView.getTag();
		}
		// The listeners capture this final index, not the position, so the delegate receives the
		// index in itemList.
		final int index = position - 1;
		Object item = itemList.get(index);
		// Both model spellings expose the same getters; anything else is taken to be a
		// TravelItemModel.
		if (item instanceof StartJourneyItemModle) {
			StartJourneyItemModle sjim = (StartJourneyItemModle) item;
			bindItem(holder, sjim.getNn(), sjim.getFu(), sjim.getDc(), sjim.getRt(), sjim.getPr(), sjim.getCm());
		} else if (item instanceof StartJourneyItemModel) {
			StartJourneyItemModel sjim = (StartJourneyItemModel) item;
			bindItem(holder, sjim.getNn(), sjim.getFu(), sjim.getDc(), sjim.getRt(), sjim.getPr(), sjim.getCm());
		} else {
			TravelItemModel tim = (TravelItemModel) item;
			bindItem(holder, tim.getNn(), tim.getFu(), tim.getDc(), tim.getRt(), tim.getPr(), tim.getCm());
		}
		holder.startJourneyItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsUserIcon(index);
			}
		});
		holder.startJourneyItemMenuIconLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsShowMenu(index);
			}
		});
		holder.startJourneyItemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsShowImage(index, 0);
			}
		});
		holder.startJourneyItemShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsShare(index, v);
			}
		});
		holder.startJourneyItemPraiseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsPraise(index, v);
			}
		});
		holder.startJourneyItemCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickFindingsComment(index, v);
			}
		});
		return convertView;
	}

	/**
	 * The counts arrive as Object so that the getters of all three models fit, and String.valueOf
	 * turns them into text. A null time leaves the date empty, and null or empty contents hide the
	 * text view.
	 */
	private void bindItem(StartJourneyHolder holder, String name, String icon, String contents, String time, Object praise, Object comment) {
		holder.startJourneyItemInforUserName.setText(name);
		holder.startJourneyItemInforUserDate.setText(time == null ? "" : Tool.publishTime(time));
		holder.startJourneyItemContents.setText(contents);
		holder.startJourneyItemContents.setVisibility(contents != null && contents.length() > 0 ? View.VISIBLE : View.GONE);
		holder.startJourneyItemPraiseButton.getButtonText().setText(String.valueOf(praise));
		holder.startJourneyItemCommentButton.getButtonText().setText(String.valueOf(comment));
		ImageLoaderHelper.GetInstance().display(holder.startJourneyItemInforUserIcon, icon, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
	}

	/**
	 * Callbacks of the rows, with the index in the item list (banner and hot city: in their lists).
	 */
	public interface FindingsAdapterDelegate {

		void onClickFindingsSearchBox();
		void onClickFindingsBanner(int position);
		void onClickFindingsHotCity(int position);
		void onClickFindingsUserIcon(int position);
		void onClickFindingsShowMenu(int position);
		void onClickFindingsShowImage(int position, int index);
		void onClickFindingsPraise(int position, View view);
		void onClickFindingsComment(int position, View view);
		void onClickFindingsShare(int position, View view);
		/** Rows of departures the user went along on or failed to send (FindingsFragment). */
		default void onClickFindingsTogether(int position, View view) {}
		default void onClickFindingsSendAgain(int position, View view) {}
		/** Note rows: place and labels (FindingsActivity). */
		default void onClickFindingsTravelLocation(int position) {}
		default void onClickFindingsDepartureLabel(int position, String type) {}
		default void onClickFindingsNotesLabel(int position, String type) {}
	}

}
