// Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): display(view, uri, ...) loads the image at an http(s) URL
// (kept in a disk cache) or at a file path on a background thread, decodes it with BitmapFactory no larger than the
// config's max size, and hands it to the BitmapLoadCallBack (by default: into the ImageView) on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private final Context context;
	private final File diskCacheDir;
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The image each view waits for, so that a reused list row shows only its latest image. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private final Object pauseLock = new Object();
	private boolean paused;
	private int threadPoolSize = 3;
	private ExecutorService executor;
	private int connectTimeout = 15000;
	private int readTimeout = 15000;
	private boolean diskCacheEnabled = true;
	private boolean memoryCacheEnabled = true;
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public BitmapUtils(Context context) {
		this(context, null);
	}

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.diskCacheDir = TextUtils.isEmpty(diskCachePath) ? new File(this.context.getCacheDir(), "xBitmapCache")
				: new File(diskCachePath);
		this.defaultDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this.context));
	}

	public BitmapUtils configThreadPoolSize(int threadPoolSize) {
		if (threadPoolSize > 0) {
			this.threadPoolSize = threadPoolSize;
		}
		return this;
	}

	public BitmapUtils configDefaultConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}

	public BitmapUtils configDefaultReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		this.diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		this.memoryCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultDisplayConfig.setBitmapConfig(config);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null, null);
	}

	public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
		display(container, uri, displayConfig, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, null, callBack);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
			BitmapLoadCallBack<T> callBack) {
		if (container == null) {
			return;
		}
		final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
		final BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultDisplayConfig;
		cb.onPreLoad(container, uri, config);
		if (TextUtils.isEmpty(uri)) {
			pending.remove(container);
			cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		final BitmapSize maxSize = config.getBitmapMaxSize() != null ? config.getBitmapMaxSize()
				: defaultDisplayConfig.getBitmapMaxSize();
		final String key = uri + maxSize;
		Bitmap cached = memoryCacheEnabled ? memoryCache.get(key) : null;
		if (cached != null) {
			pending.remove(container);
			cb.onLoadStarted(container, uri, config);
			cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		pending.put(container, key);
		if (config.getLoadingDrawable() != null) {
			cb.setDrawable(container, config.getLoadingDrawable());
		}
		cb.onLoadStarted(container, uri, config);
		executor().execute(new Runnable() {
			public void run() {
				waitWhilePaused();
				BitmapLoadFrom from = BitmapLoadFrom.URI;
				Bitmap bitmap = null;
				long size = 0;
				try {
					File file;
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						// The stub keeps files in this folder with no size limit and no expiry.
						// xUtils' disk cache drops its least recently used files once they pass
						// its size limit.
						file = new File(diskCacheDir, md5(uri));
						if (diskCacheEnabled && file.isFile()) {
							from = BitmapLoadFrom.DISK_CACHE;
						} else {
							file = download(uri, file);
						}
					} else {
						file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
					}
					size = file.length();
					bitmap = decode(file, maxSize, config.getBitmapConfig() != null ? config.getBitmapConfig()
							: defaultDisplayConfig.getBitmapConfig());
				} catch (Exception e) {
					bitmap = null;
				}
				if (bitmap != null && memoryCacheEnabled) {
					memoryCache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				final long total = size;
				mainHandler.post(new Runnable() {
					public void run() {
						if (!key.equals(pending.get(container))) {
							return;
						}
						pending.remove(container);
						if (result != null) {
							// onLoading comes only once here, after the whole file is fetched and
							// decoded, with current equal to total. xUtils calls it repeatedly
							// while the image downloads, to report progress.
							cb.onLoading(container, uri, config, total, total);
							cb.onLoadCompleted(container, uri, result, config, loadFrom);
						} else {
							cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
						}
					}
				});
			}
		});
	}

	/** Holds back loads that have not started yet until resumeTasks. */
	public void pauseTasks() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeTasks() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "BitmapUtils");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return executor;
	}

	/** Downloads uri into target (the disk cache) or, when the disk cache is off, into a temporary file. */
	private File download(String uri, File target) throws Exception {
		File file = target;
		if (!diskCacheEnabled || !(diskCacheDir.isDirectory() || diskCacheDir.mkdirs())) {
			file = File.createTempFile("bitmap", null, context.getCacheDir());
			file.deleteOnExit();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		try {
			if (conn.getResponseCode() >= 300) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			File part = new File(file.getPath() + ".part");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new java.io.IOException("cannot store " + file);
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	private static Bitmap decode(File file, BitmapSize maxSize, Bitmap.Config bitmapConfig) {
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
			while (options.outWidth / (sample * 2) >= maxSize.getWidth()
					|| options.outHeight / (sample * 2) >= maxSize.getHeight()) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = bitmapConfig;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	/** Without a callback of the caller's: the image (with the config's animation) or the failure drawable goes into the view. */
	private static class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {
		@Override
		public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			setBitmap(container, bitmap);
			if (config.getAnimation() != null && from != BitmapLoadFrom.MEMORY_CACHE) {
				container.startAnimation(config.getAnimation());
			}
		}

		@Override
		public void onLoadFailed(T container, String uri, Drawable drawable) {
			if (drawable != null) {
				setDrawable(container, drawable);
			}
		}
	}
}
