/*
 * Wraps two image-loading libraries behind one shared instance. Universal-image-loader's global
 * ImageLoader handles ImageView targets with DisplayImageOptions, and an xUtils BitmapUtils
 * handles any View with a BitmapDisplayConfig. getInstance(Context) initializes ImageLoader once
 * with its default configuration. init(Context) builds BitmapUtils once, with the disk cache on,
 * the memory cache off and RGB_565 decoding. The BitmapUtils display methods call init with the
 * stored context whenever utils is still null.
 */
package com.welmenix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.welmenix.config.Constant;

public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = new ImageLoaderHelper();
	private Context mContext = null;
	public  BitmapUtils utils = null;
	private ImageLoaderHelper() {
		
	}
	/**
	 * Returns the same object as getInstance(Context) but does not initialize ImageLoader, so
	 * callers of the ImageView display methods need getInstance(Context) to have run first.
	 */
	public static ImageLoaderHelper GetInstance(){
		return instance;
	}
	/**
	 * universal-image-loader 方式：第一次调用时初始化 ImageLoader
	 */
	public static ImageLoaderHelper getInstance(Context context){
		if( !ImageLoader.getInstance().isInited() ){
			// Uses the application context, so the global loader keeps no reference to the
			// caller's own context.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return instance;
	}
	public void display( ImageView container, String uri, DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(uri, container, options);
	}
	public void display( ImageView container, String uri, DisplayImageOptions options,
						ImageLoadingListener listener ){
		ImageLoader.getInstance().displayImage(uri, container, options, listener);
	}
	public void display( ImageView container, String uri, DisplayImageOptions options,
						ImageLoadingListener listener, ImageLoadingProgressListener progressListener ){
		ImageLoader.getInstance().displayImage(uri, container, options, listener, progressListener);
	}
	public void init( Context context ){
		// Guard makes repeated init calls no-ops once the BitmapUtils exists; the first call's
		// context and settings win.
		if( utils == null ){
			ScreenOutput.logI("-------- new  ImageLoaderHelper init --------");
			mContext = context;
			// Downloads are cached on disk under the directory named by Constant.apkCacheFile.
			utils = new BitmapUtils( context, Constant.apkCacheFile );
			// Five worker threads; timeouts are in milliseconds, so reads wait 2 s and connects
			// wait 16 s.
			utils.configThreadPoolSize( 5 );
			utils.configDefaultReadTimeout( 2000 );
			utils.configDefaultConnectTimeout( 16000 );
			utils.configDiskCacheEnabled(true);
			utils.configMemoryCacheEnabled( false );		
			// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so
			// transparent images lose their transparency.
			utils.configDefaultBitmapConfig( Bitmap.Config.RGB_565 );
		}
	}
	public void display( View container, String uri, BitmapDisplayConfig displayConfig){
		if(utils== null){
			init( mContext );
		}
		utils.display( container, uri, displayConfig );
	}
	public void display( View container, String uri, BitmapDisplayConfig displayConfig,
						BitmapLoadCallBack<View> callBack ){
		if( utils == null ){
			init( mContext );
		}
		utils.display( container, uri, displayConfig, callBack);
	}
	
}
