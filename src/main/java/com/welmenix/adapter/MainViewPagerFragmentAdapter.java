package com.welmenix.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.welmenix.fragment.BaseTravelListFragment;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.util.ScreenOutput;
import com.umeng.socialize.utils.Log;

/**
 * Bottom-tab pager with two pages; only positions 0 and 1 are served.
 */
public class MainViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

	public static final int MAIN_BOTTOM_TAB_COUNT = 2;
	public static final int MAIN_BOTTOM_TAB_NOTHINGNEW =0;
	public static final int MAIN_BOTTOM_TAB_FINDINGS =1;
	/**
	 * These tab ids lie past getCount(), and getItem returns null for them.
	 */
	public static final int MAIN_BOTTOM_TAB_ALL =2;
	public static final int MAIN_BOTTOM_TAB_SET_OUT =3;
	public static final int MAIN_BOTTOM_TAB_TRAVEL =4;
	public static final int MAIN_BOTTOM_TAB_CITY =5;

	public Context context;
	public static final int MAIN_TOP_TAB_NOTHINGNEW_FRIEND = 0;
	public static final int MAIN_TOP_TAB_NOTHINGNEW_CITY = 1;

	public NothingNewFragment nothingNewFragment = null;
	public FindingsFragment findingsFragment = null;

	private FragmentManager fragmentManager = null;

	public MainViewPagerFragmentAdapter(
			final FragmentManager fragmentManager,
			final Context context) {
		super(fragmentManager);
		this.context = context;
		this.fragmentManager = fragmentManager;
		ScreenOutput.logI("MainViewPagerFragmentAdapter !");
	}


	/**
	 * Does nothing until the news fragment exists; tabPage values other than the two top-tab
	 * constants are ignored.
	 */
	public void setNothingNewAdapter(final int tabPage) {
		Log.v(NothingNewFragment.tag, "发现新鲜事情-MainViewPagerFragmentAdapter "
				+ "(nothingNewFragment != null)equals  "
				+ (nothingNewFragment != null));

		if (nothingNewFragment != null) {
			switch (tabPage) {
			case MAIN_TOP_TAB_NOTHINGNEW_FRIEND:
				Log.v(NothingNewFragment.tag, "发现新鲜事情-MainViewPagerFragmentAdapter"
						+ "调用启程数据信息");
				nothingNewFragment.setNothingNewFriendAdapter();
				break;

			case MAIN_TOP_TAB_NOTHINGNEW_CITY:
				Log.v(NothingNewFragment.tag, "发现新鲜事情-MainViewPagerFragmentAdapter"
						+ "调用旅行数据信息");
				nothingNewFragment.setNothingNewCityAdapter();
				break;
			}

		}
	}

	@Override
	public Fragment getItem(final int position) {
		ScreenOutput.logI("MainViewPagerFragmentAdapter getItem: " + position);
		BaseTravelListFragment fragment = null;
		switch (position) {
		case MAIN_BOTTOM_TAB_NOTHINGNEW:

			// Cached so setNothingNewAdapter can reach the live fragment.
			if (nothingNewFragment == null) {
				nothingNewFragment = new NothingNewFragment();
			}
			Log.v(NothingNewFragment.tag, "发现新鲜事情-MainViewPagerFragmentAdapter "
					+ " nothingNewFragment == null equals  "
					+ (nothingNewFragment == null));

			fragment = nothingNewFragment;
			break;

		case MAIN_BOTTOM_TAB_FINDINGS:
			if (findingsFragment == null)
				findingsFragment = new FindingsFragment();
			fragment = findingsFragment;
			break;

		default:
			return null;
		}

		return fragment;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// After state restore the pager may hand back a restored fragment without calling getItem,
		// leaving the field null; it is captured here. The second super call returns that same
		// fragment.
		if (position == MAIN_BOTTOM_TAB_NOTHINGNEW
				&& nothingNewFragment == null) {
			nothingNewFragment = (NothingNewFragment) super
					.instantiateItem(container, position);
		}
		return super.instantiateItem(container, position);
	}


	@Override
	public int getCount() {
		return MAIN_BOTTOM_TAB_COUNT;
	}


	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged() destroy and rebuild all pages.
		return POSITION_NONE;
	}

}
