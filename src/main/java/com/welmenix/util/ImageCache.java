/*
 * Returns the ImageCacheUtils singleton under an older name; this class holds no cache itself.
 */
package com.welmenix.util;

import com.welmenix.utils.ImageCacheUtils;

/**
 * 旧版名称，图片缓存见 {@link ImageCacheUtils}
 */
public class ImageCache {

	public static ImageCacheUtils getInstance() {
		return ImageCacheUtils.getInstance();
	}
}
