/*
 * Builds a swipeable carousel over a caller-supplied list of page views, pairing page i with
 * activity i. getCount() follows the activity list, so viewList must hold at least as many views
 * as there are activities. When a page is created, its image comes from an in-memory LruCache
 * keyed by image URL if present; otherwise ImageLoaderHelper loads it, and
 * CustomBitmapLoadCallBack drives a round progress bar. Image taps go to CarouselBoxClickListener,
 * which reaches the delegate through the static getDelegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.views.RoundProgressBar;

import java.util.List;

import org.xutils.common.Callback;

import unnamed.CarouselBoxClickListener;

public class CarouselViewPagerAdapter extends PagerAdapter {
    public List<View> viewList;
    private List<ActivitiesInforModel> activities;
    private Context context;
    private LruCache<String, Bitmap> bitmapCache;

    public CarouselViewPagerAdapter(Context context, List<View> viewList, List<ActivitiesInforModel> activities,CarouselViewPagerAdapterDelegate delegate) {
        super();
        // LruCache's default sizeOf counts each entry as 1, so this limit is a number of bitmaps:
        // the heap size in KB divided by 8. E.g. a 256 MB heap allows 32768 entries.
        bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        this.context = context;
        this.viewList = viewList;
        this.activities = activities;
        this.delegate = delegate;
    }


    /**
     * Synchronized with getObjectByKey. An existing entry for the key is never replaced, and a
     * null bitmap is not stored.
     */
    public  synchronized void addObjectToCache(String key, Bitmap o) {
        if (bitmapCache.get(key) == null) {
            if (key != null && o != null)
                bitmapCache.put(key, o);
        }
    }

    /**
     * Returns null when the key is null or not cached.
     */
    public synchronized Bitmap getObjectByKey(String key) {
        Object obj = key == null ? null : bitmapCache.get(key);
        if (obj != null && key != null) {
            try {
                return (Bitmap) obj;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * Detaches the page view but keeps it in viewList, so instantiateItem can add the same view
     * back later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        final View itemView = viewList.get(position);
        final ActivitiesInforModel activitiesInforModel = activities.get(position);
        final ImageView  ivImage  = (ImageView) itemView.findViewById(R.id.findings_viewpager_image);
        final TextView tvTitle = (TextView) itemView.findViewById(R.id.findings_viewpager_title);
        final RoundProgressBar progressBar = (RoundProgressBar) itemView.findViewById(R.id.findings_viewpager_image_loading_progressbar);
        // The progress bar stays hidden until the loader reports onStarted, and a placeholder
        // image shows in the meantime.
        progressBar.setVisibility(View.GONE);
        ivImage.setImageResource(R.drawable.img_take_picture);
        ivImage.setOnClickListener(new CarouselBoxClickListener(this,position));
            // A cache hit skips the loader and its progress bar.
            if (getObjectByKey(activitiesInforModel.getImg()) == null) {
                ImageLoaderHelper.GetInstance().display(
                        ivImage,
                        activitiesInforModel.getImg(),
                        BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                        new CustomBitmapLoadCallBack(progressBar, activitiesInforModel.getImg()));
            } else {
                ivImage.setImageBitmap(getObjectByKey(activitiesInforModel.getImg()));
            }

        ((ViewPager) container).addView(itemView, 0);

        return viewList.get(position);
    }
    public class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable>{
        private final RoundProgressBar progressBar;
        private String imageUrl;
        public CustomBitmapLoadCallBack(RoundProgressBar progressBar,String imageUrl){
            super();
            this.progressBar = progressBar;
            // The range is 0-100 so that onLoading can pass a percentage directly.
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
            this.imageUrl = imageUrl;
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
            // Percent of bytes read, e.g. 512 of 2048 gives 25.
            if (total <= 0) return;
            progressBar.setProgress((int) (((float) current / total) * 100));
        }

        @Override
        public void onSuccess(Drawable result) {
            // Success, error, cancel and finish all hide the bar, so it does not stay visible
            // after a load ends.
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

        @Override
        public void onFinished() {
            progressBar.setVisibility(View.GONE);
        }
    }

    public static CarouselViewPagerAdapterDelegate getDelegate(CarouselViewPagerAdapter car) {
        return car.delegate;
    }
    /**
     * Implemented by the host screen to react to a tap on the page at the given position.
     */
    public interface CarouselViewPagerAdapterDelegate{
        void onClickCarouselBox(int position);
    }
    /**
     * Set only in the constructor, from the caller's argument.
     */
    private CarouselViewPagerAdapterDelegate delegate;
}
