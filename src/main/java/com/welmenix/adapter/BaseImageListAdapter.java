package com.welmenix.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.welmenix.triphare.R;
import com.welmenix.views.RoundProgressBar;

import org.xutils.common.Callback;

/**
 * Base of the list adapters that show images. Bitmaps that finished loading are kept per adapter
 * under a key (the image path, the image id or the user id), so a row drawn again sets the
 * bitmap directly instead of loading it once more. Other per-row objects (nested adapters, maps)
 * are kept under a key as well. clearCache drops both.
 * The load callbacks serve both image loaders: util.ImageLoaderHelper (xUtils 2 BitmapLoadCallBack)
 * and utils.ImageLoaderHelper (xUtils 3 Callback).
 */
public abstract class BaseImageListAdapter extends BaseAdapter {

	private LruCache<String, Bitmap> mBitmapCache = null;
	private LruCache<String, Object> mObjectCache = null;

	public BaseImageListAdapter() {
		super();
		// Bitmaps are counted in KB, up to an eighth of the heap.
		this.mBitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
		this.mObjectCache = new LruCache<String, Object>(64);
	}

	public synchronized void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null && mBitmapCache.get(key) == null) {
			mBitmapCache.put(key, bitmap);
		}
	}

	public synchronized Bitmap getBitmapByKey(String key) {
		if (key == null) {
			return null;
		}
		Bitmap bitmap = mBitmapCache.get(key);
		// A recycled bitmap cannot be drawn again, so it counts as missing.
		if (bitmap != null && bitmap.isRecycled()) {
			mBitmapCache.remove(key);
			return null;
		}
		return bitmap;
	}

	public Bitmap getBitmapByPath(String path) {
		return getBitmapByKey(path);
	}

	public synchronized void addObjectToCache(String key, Object value) {
		if (key != null && value != null && mObjectCache.get(key) == null) {
			mObjectCache.put(key, value);
		}
	}

	public synchronized Object getObjectByKey(String key) {
		return key == null ? null : mObjectCache.get(key);
	}

	public synchronized void clearCache() {
		mBitmapCache.evictAll();
		mObjectCache.evictAll();
	}

	private static Bitmap toBitmap(Drawable drawable) {
		return (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/**
	 * Shows a loaded image and keeps it under key.
	 */
	public class ImageBitmapLoadCallBack extends BitmapLoadCallBack<View> implements Callback.CommonCallback<Drawable> {
		protected String key;

		public ImageBitmapLoadCallBack(String key) {
			this.key = key;
		}

		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			((ImageView) container).setImageBitmap(bitmap);
			addBitmapToCache(key, bitmap);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			((ImageView) container).setImageDrawable(drawable);
		}

		@Override
		public void onSuccess(Drawable result) {
			addBitmapToCache(key, toBitmap(result));
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	}

	/**
	 * Same as ImageBitmapLoadCallBack for user icons; a failed icon shows the default person.
	 */
	public class IconBitmapLoadCallBack extends ImageBitmapLoadCallBack {

		public IconBitmapLoadCallBack(String key) {
			super(key);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			((ImageView) container).setImageResource(R.drawable.ic_person);
		}
	}

	/**
	 * Keeps the image under key like ImageBitmapLoadCallBack and shows the download progress on
	 * progressBar, which is hidden when the load ends.
	 */
	public class CustomBitmapLoadCallBack extends ImageBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {
		private RoundProgressBar progressBar;

		public CustomBitmapLoadCallBack(String key, RoundProgressBar progressBar) {
			super(key);
			this.progressBar = progressBar;
			this.progressBar.setMax(100);
			this.progressBar.setProgress(0);
		}

		@Override
		public void onLoadStarted(View container, String uri, BitmapDisplayConfig config) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(View container, String uri, BitmapDisplayConfig config, long total, long current) {
			onLoading(total, current, true);
		}

		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
			progressBar.setVisibility(View.GONE);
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
			if (total > 0) {
				progressBar.setProgress((int) ((float) current / (float) total * 100));
			}
		}

		@Override
		public void onFinished() {
			progressBar.setVisibility(View.GONE);
		}
	}
}
