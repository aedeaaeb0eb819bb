package com.welmenix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.welmenix.config.Constant;

public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = new ImageLoaderHelper();
	private Context mContext = null;
	public  BitmapUtils utils = null;
	private ImageLoaderHelper() {
		
	}
	public static ImageLoaderHelper GetInstance(){
		return instance;
	}
	/**
	 * Builds the shared BitmapUtils only once. A context passed on a later call is ignored.
	 */
	public void init( Context context ){
		if( utils == null ){
			ScreenOutput.logI("-------- new  ImageLoaderHelper init --------");
			mContext = context;
			utils = new BitmapUtils( context, Constant.apkCacheFile );
			utils.configThreadPoolSize( 5 );
			utils.configDefaultReadTimeout( 2000 );
			utils.configDefaultConnectTimeout( 16000 );
			utils.configDiskCacheEnabled(true);
			// Only the disk cache under Constant.apkCacheFile keeps images, and they are read
			// again from disk on each display.
			utils.configMemoryCacheEnabled( false );		
			// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
			utils.configDefaultBitmapConfig( Bitmap.Config.RGB_565 );
		}
	}
	/**
	 * Relies on an earlier init call having saved a context.
	 */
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
