/*
 * One shared instance whose display overloads pass the view, uri and options straight to
 * x.image().bind. The second overload also passes a callback typed for the loaded Drawable, and
 * the class keeps no state.
 */
package com.welmenix.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 网络/本地图片加载（xUtils3 x.image()）
 */
public class ImageLoaderHelper {

	private static ImageLoaderHelper instance = new ImageLoaderHelper();

	private ImageLoaderHelper() {
	}

	public static ImageLoaderHelper GetInstance() {
		return instance;
	}

	public void display(ImageView container, String uri, ImageOptions displayConfig) {
		x.image().bind(container, uri, displayConfig);
	}

	public void display(ImageView container, String uri, ImageOptions displayConfig,
						Callback.CommonCallback<Drawable> callBack) {
		x.image().bind(container, uri, displayConfig, callBack);
	}
}
