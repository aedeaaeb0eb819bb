/*
 * Pages through images in a ViewPager. Each page is a prebuilt View from viewList, and the image
 * URI at the same index comes from DataList. instantiateItem finds the PhotoView and
 * RoundProgressBar inside the page, starts a large-bitmap load with a fresh
 * CustomBitmapLoadCallBack, and adds the page to the pager. destroyItem removes the page again.
 * The callback drives the progress bar: it shows the bar when loading starts, updates a percentage
 * while loading, and hides it on success or failure after putting the bitmap or fallback drawable
 * on the PhotoView.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.welmenix.controls.RoundProgressBar;
import uk.co.senab.photoview.PhotoView;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.ScreenOutput;

import java.util.List;

public class ShowImageViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Both lists are indexed by page position, so DataList needs at least as many entries as
	 * viewList, because getCount counts only viewList.
	 */
	public List<View> viewList;
	public List<String> DataList;

	public ShowImageViewPagerAdapter(Context context, List<View> list,
			List<String> date) {
		super();
		mContext = context;
		viewList = list;
		DataList = date;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key, so a reference comparison
		// identifies the page.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewList.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The same View object is handed back whenever this position is shown again, so it must be
		// removed by destroyItem before addView runs again, or addView rejects a child that
		// already has a parent.
		View dialogView = viewList.get(position);
		String img = DataList.get(position);
		PhotoView bg = (PhotoView) dialogView.findViewById(R.id.show_image_view);
		RoundProgressBar loadingProgressbar = (RoundProgressBar) dialogView.findViewById(R.id.show_image_loading_progressbar);
		// Each instantiation gets its own callback bound to this page's progress bar, which the
		// constructor resets to 0.
		CustomBitmapLoadCallBack callBack = new CustomBitmapLoadCallBack(loadingProgressbar);
		ImageLoaderHelper.GetInstance().display(bg, img, BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), callBack);
		((ViewPager) container).addView(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return dialogView;
	}
	
	
	public class CustomBitmapLoadCallBack extends BitmapLoadCallBack<View> {
		private RoundProgressBar roundProgressBar;

		public CustomBitmapLoadCallBack(RoundProgressBar progress) {
			super();
			roundProgressBar = progress;
			// A maximum of 100 lets onLoading pass a whole-number percentage straight through.
			roundProgressBar.setMax(100);
			roundProgressBar.setProgress(0);
		}

		@Override
		public void onLoadStarted(View container, String uri,
				BitmapDisplayConfig config) {
			super.onLoadStarted(container, uri, config);
			ScreenOutput.logI("onLoadStarted");
			roundProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(View container, String uri,
				BitmapDisplayConfig config, long total, long current) {
			super.onLoading(container, uri, config, total, current);
			// The cast to float comes before dividing so the ratio is not truncated to 0. For
			// example, 512 of 2048 bytes gives 0.25 * 100 = 25.
			ScreenOutput.logI("onLoading"+(int)((float)current/total * 100));
			roundProgressBar.setProgress((int)((float)current/total * 100));
		}
		
		@Override
		public void onPreLoad(View container, String uri,
				BitmapDisplayConfig config) {
			super.onPreLoad(container, uri, config);
			ScreenOutput.logI("onPreLoad");
		}
		
		@Override
		public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
			ScreenOutput.logI("onLoadCompleted");
			// The container is the PhotoView that instantiateItem passed to display, so this cast
			// matches.
			PhotoView imageView = (PhotoView) container;
			imageView.setImageBitmap(bitmap);
			roundProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			ScreenOutput.logI("onLoadFailed");
			((PhotoView) container).setImageDrawable(drawable);
			// The bar is hidden on failure as well as on success, so it never stays visible after
			// a load ends.
			roundProgressBar.setVisibility(View.GONE);
		}
	}
}
