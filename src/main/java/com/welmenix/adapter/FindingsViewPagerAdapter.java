/*
 * Feeds a ViewPager of prebuilt banner pages, pairing each page View in viewList by index with an
 * ActivitiesInforModel in DataList. When the pager instantiates a page, the model's image and
 * title are bound to it. The image comes from an in-memory LruCache keyed by image URL when
 * getObjectByKey finds it; otherwise ImageLoaderHelper loads it, with a CustomBitmapLoadCallBack
 * driving the page's round progress bar. Image clicks go to a FindingsBannerClick built with this
 * adapter and the position, which can reach the delegate through getDelegate. The page count comes
 * from viewList, so DataList needs at least as many entries.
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

import unnamed.FindingsBannerClick;

public class FindingsViewPagerAdapter extends PagerAdapter
{
    private Context   context    = null;
    private FindingsAdapter.FindingsAdapterDelegate delegate = null;
    public static FindingsAdapter.FindingsAdapterDelegate getDelegate(FindingsViewPagerAdapter adapter)
    {
        return adapter.delegate;
    }
    public  List<View> viewList                = null;
    private LruCache<String, Bitmap> cache        = null;
    public List<ActivitiesInforModel>  DataList = null;

    public FindingsViewPagerAdapter(Context context,
                                    List<View> viewList,
                                    List<ActivitiesInforModel> dataList,
                                    FindingsAdapter.FindingsAdapterDelegate delegate)
    {
        // The limit is one eighth of the maximum heap in kilobytes, e.g. a 256 MB heap gives
        // 268435456 / 1024 / 8 = 32768; since sizeOf is not overridden, LruCache counts each
        // bitmap as one unit against that limit.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        this.context = context;
        this.delegate = delegate;
        this.viewList = viewList;
        this.DataList = dataList;
    }

    public FindingsViewPagerAdapter(Context context ,
                                    List<View> viewList,
                                    List<ActivitiesInforModel> dataList)
    {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        this.context = context;
        // The context must implement FindingsAdapterDelegate, otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.delegate = (FindingsAdapter.FindingsAdapterDelegate) this.context;
        this.viewList = viewList;
        this.DataList = dataList;
    }


    @Override
    public int getCount()
    {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page View itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    /**
     * Stores only when the key has no entry yet and both key and bitmap are non-null; an existing
     * bitmap for the same key is kept, not replaced.
     */
    public synchronized void addObjectToCache(String key, Bitmap bitmap) {
        if (cache.get(key) == null)
        {
            if (key != null && bitmap != null)
                cache.put(key, bitmap);
        }
    }
    public synchronized Bitmap getObjectByKey(String key) {
        Bitmap bitmap = null;
        // A null key yields null without touching the cache.
        Object object = key == null ? null : cache.get(key);
        if (object != null && key != null)
        {
            try {
                bitmap = (Bitmap) object;
            } catch (Exception e) {
            }
        }
        return bitmap;
    }
    @Override
    public Object instantiateItem(View container, int position)
    {
        View view = viewList.get(position);
        ActivitiesInforModel model = DataList.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.findings_viewpager_image);
        TextView title      = (TextView) view.findViewById(R.id.findings_viewpager_title);
        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.findings_viewpager_image_loading_progressbar);
        imageView.setOnClickListener(new FindingsBannerClick(this,position));
        // The image URL is the cache key; on a miss the ImageView is handed to ImageLoaderHelper
        // along with a callback that tracks progress for this URL.
        if(getObjectByKey(model.getImg()) == null)
        {
            ImageLoaderHelper.GetInstance().display(imageView,
                    model.getImg(),
                    BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                    new CustomBitmapLoadCallBack(progressBar,model.getImg()));

        }else
        {
            imageView.setImageBitmap(getObjectByKey(model.getImg()));
        }
        title.setText(model.getTt());
        ((ViewPager) container).addView(view, 0);
        return viewList.get(position);
    }

    /**
     * Sets the bar to 0 of 100 on construction and shows it when loading starts. It hides the bar
     * on success, error, cancel or finish, so the bar ends hidden however the request ends.
     */
    public class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {

        private final RoundProgressBar progressBar;
        private String imageUrl;
        public CustomBitmapLoadCallBack(RoundProgressBar progressBar,String imageUrl) {
            this.progressBar = progressBar;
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
        // An unknown or zero length is skipped so no division by zero happens.
        if (total <= 0) return;
        // Percentage of bytes received, e.g. 300 of 1200 gives 0.25 * 100 = 25.
        this.progressBar.setProgress((int)((current / (float) total) * 100));
    }

    @Override
    public void onSuccess(Drawable result) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        this.progressBar.setVisibility(View.GONE);
    }
}

}
