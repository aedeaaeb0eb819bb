/*
 * Keeps one process-wide bitmap cache keyed by path. getInstance creates it lazily under a class
 * lock, and put and get pass straight through to the underlying LruCache.
 */
package com.welmenix.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import unnamed.BitmapLruCache;

/**
 * 图片缓存类
 */
public class ImageCacheUtils {

	private static ImageCacheUtils instance = null;
	private LruCache<String, Bitmap> cache = null;

	private ImageCacheUtils() {
		// The cache is sized with one eighth of Runtime.maxMemory() and is also handed this
		// instance.
		cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
	}

	public static synchronized ImageCacheUtils getInstance() {
		if (instance == null) {
			instance = new ImageCacheUtils();
		}
		return instance;
	}

	public Bitmap put(String path, Bitmap bmp) {
		return cache.put(path, bmp);
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}
}
