/*
 * Pages through full-size images in a ViewPager. Each prebuilt page view in viewList is paired
 * with the image path at the same index in DataList. instantiateItem finds the page's PhotoView
 * and round progress bar, starts the load with a progress callback, adds the page, and returns the
 * view itself as the page key; destroyItem removes that same view. The callback moves the bar
 * through 0 to 100 and hides it when the load ends.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.views.RoundProgressBar;

import java.util.List;

import org.xutils.common.Callback;

import uk.co.senab.photoview.PhotoView;

public class ShowImagePagerAdapter extends PagerAdapter {

    /**
     * getCount counts only viewList, so DataList needs an entry for every index of viewList.
     */
    public List<View> viewList;
    public List<String> DataList;
    private Context context;

    public ShowImagePagerAdapter(Context context, List<View> viewList, List<String> DataList) {
        this.context = context;
        this.viewList = viewList;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view stays in viewList, so if the page comes back the same view is added again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {

        View view = viewList.get(position);
        String imagePath = DataList.get(position);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.show_image_view);
        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.show_image_loading_progressbar);

        // Every instantiation starts a new load. The page is then added with width and height -1,
        // which is MATCH_PARENT.
        ImageLoaderHelper.GetInstance().display(imageView,
                imagePath,
                BitmapDisplayConfigHelper.GetInstance().getShowImageDetailUtilsConfig(), new CustomBitmapLoadCallBack(progressBar));

        ((ViewPager) container).addView(view, -1, -1);
        return view;
    }


    /**
     * One instance serves one load; its constructor resets the bar to 0 of 100 before any progress
     * arrives.
     */
    public class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {
        private RoundProgressBar progressBar;

        public CustomBitmapLoadCallBack(RoundProgressBar progressBar) {
            this.progressBar = progressBar;
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Uses float division: 512 of 2048 bytes gives 0.25 and shows 25. A total of 0 does
            // not throw, but yields NaN or infinity.
            float progress = ((float) current) / (float) total;
            progressBar.setProgress((int) (progress * 100));
        }

        @Override
        public void onSuccess(Drawable result) {

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Hides the bar just as the success, error and cancel callbacks do.
         */
        @Override
        public void onFinished() {
            progressBar.setVisibility(View.GONE);
        }
    }
}
