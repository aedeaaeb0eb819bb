/*
 * Binds a list of CityItemModle entries to rows that each show a city image, a round progress bar
 * and the city name as a title. For each row, getView first asks the inherited getBitmapByPath for
 * a bitmap under the image path. A non-null result is shown at once. Otherwise the shared
 * ImageLoaderHelper loads the image with the small-image config, and a CustomBitmapLoadCallBack
 * drives the progress bar; on success it hands the bitmap to the inherited addBitmapToCache under
 * the same path. Row views are recycled through a FindingsHotCityHolder stored as each row's tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.RoundProgressBar;
import com.welmenix.modle.CityItemModle;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.BitmapHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.ScreenOutput;

import java.util.List;

public class FindingsHotCityAdapter extends BaseImageListAdapter {
    private Context context;
    private List<CityItemModle> cityList;

    public FindingsHotCityAdapter(Context context, List<CityItemModle> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the CityItemModle, so a caller that wants the
        // model must look it up by position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FindingsHotCityHolder holder = null;
        // A new row is inflated and ViewUtils fills its holder from the @ViewInject ids; a
        // recycled row reuses the holder kept in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_findings_hot_city_image, null);
            holder = new FindingsHotCityHolder();
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (FindingsHotCityHolder) view.getTag();
        }

        CityItemModle modle = cityList.get(i);

        Bitmap bitmap = getBitmapByPath(modle.getImg());
        // On a miss the progress bar is left to the callback, which shows it when loading starts;
        // on a hit it is hidden here because a recycled row may still show it from an earlier
        // load.
        if (bitmap == null) {
            ImageLoaderHelper.GetInstance().display(holder.findingsHotCityImage, modle.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new CustomBitmapLoadCallBack(holder, modle.getImg()));
        } else {
            holder.findingsHotCityImageLoadingProgressbar.setVisibility(View.GONE);
            holder.findingsHotCityImage.setImageBitmap(bitmap);
        }


        holder.findingsHotCityTitle.setText(modle.getCtn());


        return view;
    }

    /**
     * Puts source into invoker and reads it back through a fresh drawing cache. It scales that to
     * a square whose side is the image-height dimension, cuts the bottom strip of blur-height
     * rows, blurs it with radius 18 and sets it as the title background. For example, a 300 px
     * side and a 90 px strip keep rows 210 to 299. If the strip is taller than the side, or any
     * step throws, the exception is swallowed and the title keeps its old background.
     */
    private void applyBlurredBackground(ImageView invoker, Bitmap source,FindingsHotCityHolder holder) {
        invoker.setImageBitmap(source);
        // set the drawing cache
        try {
            invoker.destroyDrawingCache();
            invoker.setDrawingCacheEnabled(true);
            int width = (int) context.getResources().getDimension(R.dimen.findings_hot_city_image_height);
            int height = (int) context.getResources().getDimension(R.dimen.findings_hot_city_image_blur_height);
            Bitmap widthTempBitmap = invoker.getDrawingCache();
            Bitmap widthNewTempBitmap = Bitmap.createScaledBitmap(widthTempBitmap, width, width, true);
            Bitmap sourceBitmap = Bitmap.createBitmap(widthNewTempBitmap, 0, widthNewTempBitmap.getHeight() - height, widthNewTempBitmap.getWidth(), height);

            Bitmap blurredBitmap = BitmapHelper.fastblur(sourceBitmap, 18);
            if (blurredBitmap != null) {
                // use the blurred bottom strip as the title background
                Drawable drawable = new BitmapDrawable(blurredBitmap);
                holder.findingsHotCityTitle.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Keeps the three row views found by ViewUtils.inject, so getView and the load callback do no
     * view lookups when a row is rebound.
     */
    public class FindingsHotCityHolder {
        @ViewInject(R.id.findings_hot_city_image)
        public ImageView findingsHotCityImage;
        @ViewInject(R.id.findings_hot_city_title)
        public TextView findingsHotCityTitle;
        @ViewInject(R.id.findings_hot_city_image_loading_progressbar)
        public RoundProgressBar findingsHotCityImageLoadingProgressbar;
    }

    public class CustomBitmapLoadCallBack extends BitmapLoadCallBack<View> {
        private FindingsHotCityHolder holder;
        private String imagePath;

        /**
         * Resets the progress bar to 0 out of 100 before each load, since the holder and its bar
         * may come from a recycled row.
         */
        public CustomBitmapLoadCallBack(FindingsHotCityHolder holder,String imagePath) {
            this.holder = holder;
            this.holder.findingsHotCityImageLoadingProgressbar.setMax(100);
            this.holder.findingsHotCityImageLoadingProgressbar.setProgress(0);
            this.imagePath = imagePath;
        }

        @Override
        public void onLoadStarted(View container, String uri, BitmapDisplayConfig config) {
            super.onLoadStarted(container, uri, config);
            ScreenOutput.logI("onLoadStarted");
            holder.findingsHotCityImageLoadingProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(View container, String uri, BitmapDisplayConfig config, long total, long current) {
            super.onLoading(container, uri, config, total, current);
            ScreenOutput.logI("onLoading" + (int) ((float)current/(float)total * 100));
            // The percentage is computed in float, so a total of 0 does not throw; current 512 and
            // total 2048 give 25.
            holder.findingsHotCityImageLoadingProgressbar.setProgress((int) ((float)current/(float)total * 100));
        }

        @Override
        public void onPreLoad(View container, String uri, BitmapDisplayConfig config) {
            super.onPreLoad(container, uri, config);
            ScreenOutput.logI("onPreLoad");
        }

        @Override
        public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            ScreenOutput.logI("onLoadCompleted");
            // container is the ImageView passed to display in getView, so the cast holds. The
            // bitmap goes to addBitmapToCache under the same imagePath that getView gave to
            // getBitmapByPath.
            ImageView imageView = (ImageView) container;
            imageView.setImageBitmap(bitmap);
            addBitmapToCache(imagePath,bitmap);
            holder.findingsHotCityImageLoadingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(View container, String uri, Drawable drawable) {
            //容错
            ScreenOutput.logI("onLoadFailed");
            ImageView imageView = (ImageView) container;
            // Shows the drawable the loader supplies for a failure and hides the bar; nothing is
            // added to the cache here.
            imageView.setImageDrawable(drawable);
            holder.findingsHotCityImageLoadingProgressbar.setVisibility(View.GONE);
        }
    }
}
