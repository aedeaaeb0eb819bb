/*
 * Keeps one shared xUtils BitmapUtils whose disk cache is at Constant.apkCacheFile. It is set up
 * with three loader threads, a 16-second read timeout, and both disk and memory caches on. Only
 * the Context from the first getInstance call is used, and later ones are ignored. The display
 * overloads only forward to the base class.
 */
package com.welmenix.util;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.welmenix.config.Constant;

public class BitmapUtilsHelper extends BitmapUtils {
	
	private static BitmapUtilsHelper instance=null;
    
	public static BitmapUtilsHelper getInstance(Context context){
		if(instance==null){
			instance=new BitmapUtilsHelper(context, Constant.apkCacheFile);
		}
		return instance;
	}
	
	private BitmapUtilsHelper(Context context, String diskCachePath) {
		super(context, diskCachePath);
		
		// 设置线程池中并发线程的数量
		this.configThreadPoolSize(3);
		
		// 设置下载图片的超时时间
		this.configDefaultReadTimeout(16000);
		
		// 设置磁盘缓存是否已开启
	    this.configDiskCacheEnabled(true);
		
	    // 设置内存缓存是否已开启
	    this.configMemoryCacheEnabled(true);
	}

	/**
	 * These overrides add no behavior. A config from BitmapUtilsConfigHelper can be passed here to
	 * choose the size cap and placeholders.
	 */
	@Override
	public <T extends View> void display(T container, String uri,
			BitmapDisplayConfig displayConfig, BitmapLoadCallBack<T> callBack) {
		super.display(container, uri, displayConfig, callBack);
	}

	@Override
	public <T extends View> void display(T container, String uri,
			BitmapDisplayConfig displayConfig) {
		super.display(container, uri, displayConfig);
	}

	@Override
	public <T extends View> void display(T container, String uri,
			BitmapLoadCallBack<T> callBack) {
		super.display(container, uri, callBack);
	}

	/**
	 * Without a config, the base class's default display settings apply.
	 */
	@Override
	public <T extends View> void display(T container, String uri) {
		super.display(container, uri);
	}
	
}
