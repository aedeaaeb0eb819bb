/*
 * Builds two universal-image-loader option sets, one for person icons and one for large images, on
 * the first request and returns the same object afterwards. Both cache in memory and on disk and
 * decode as RGB_565.
 */
package com.welmenix.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welmenix.triphare.R;

/**
 * universal-image-loader 的显示参数
 */
public class DisplayImageOptionsHelper {

	private static DisplayImageOptions iconOptions = null;
	private static DisplayImageOptions bigOptions = null;

	/**
	 * Uses ic_person while loading, on failure and for an empty URI.
	 */
	public static DisplayImageOptions getBitmapUtilsConfigIcon(Context context) {
		if (iconOptions == null) {
			iconOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_person)
					.showImageOnFail(R.drawable.ic_person)
					.showImageForEmptyUri(R.drawable.ic_person)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return iconOptions;
	}

	/**
	 * Shows local_default_image while loading, and default_image on failure or for an empty URI.
	 */
	public static DisplayImageOptions getBitmapUtilsConfigBig(Context context) {
		if (bigOptions == null) {
			bigOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.local_default_image)
					.showImageOnFail(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return bigOptions;
	}
}
