/*
 * Builds and holds five reusable BitmapDisplayConfig presets for the xUtils bitmap loader, one per
 * image category, behind a single shared instance. init must first run with a usable Context. It
 * stores that context and creates each preset only while it is still null, so later calls leave
 * existing presets untouched. Every preset fades in from 10% to full opacity over 450 ms, caps the
 * decoded size relative to the screen, and sets placeholder drawables for loading and for failure.
 * The getters return their preset, first re-running init with the stored context if that preset is
 * still null.
 */
package com.welmenix.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.welmenix.triphare.R;

public class BitmapDisplayConfigHelper {

	/**
	 * Created when the class loads; with the constructor private, GetInstance always hands out
	 * this one object.
	 */
	private static BitmapDisplayConfigHelper instance = new BitmapDisplayConfigHelper();
	private BitmapDisplayConfig mIconBitmapUtilsConfig = null;
	private BitmapDisplayConfig mSmallBitmapUtilsConfig = null;
	private BitmapDisplayConfig mBigBitmapUtilsConfig = null;
	private BitmapDisplayConfig mLocalBitmapUtilsConfig = null;
	private BitmapDisplayConfig mMovieBitmapUtilsConfig= null;
	/**
	 * Context from the most recent init call, reused by the getters when they have to build a
	 * missing preset.
	 */
	private Context mContext = null;
	private BitmapDisplayConfigHelper(){
		
	}
	public static BitmapDisplayConfigHelper GetInstance(){
		return instance;
	}
	
	public void init( Context context ){
		mContext = context;
		if( mIconBitmapUtilsConfig == null ){
			mIconBitmapUtilsConfig = new BitmapDisplayConfig();
			// Each preset gets its own AlphaAnimation instance, so changing one preset's animation
			// does not affect the others.
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
			long dur = 450L;
			alp.setDuration(dur);
			mIconBitmapUtilsConfig.setAnimation(alp);
			// Icons are capped at a quarter of the screen size, e.g. a 1080x1920 screen gives a
			// cap of about 270x480, which limits decode memory for small avatars.
			mIconBitmapUtilsConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scale(0.25f));
			mIconBitmapUtilsConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_person));
			mIconBitmapUtilsConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ic_person));
		}
		if( mSmallBitmapUtilsConfig == null ){
			mSmallBitmapUtilsConfig = new BitmapDisplayConfig();
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
			long dur = 450L;
			alp.setDuration(dur);
			mSmallBitmapUtilsConfig.setAnimation(alp);
			// Small images are capped at half the screen size and show the same rectangle
			// placeholder while loading and on failure.
			mSmallBitmapUtilsConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scale(0.5f));
			mSmallBitmapUtilsConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_rect_image));
			mSmallBitmapUtilsConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_rect_image));
		}
		if( mBigBitmapUtilsConfig == null ){
			mBigBitmapUtilsConfig = new BitmapDisplayConfig();
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
			long dur = 450L;
			alp.setDuration(dur);
			mBigBitmapUtilsConfig.setAnimation(alp);
			// Big images keep the full screen size as their cap, and unlike the other presets they
			// use a different drawable for failure than for loading.
			mBigBitmapUtilsConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
			mBigBitmapUtilsConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.local_default_image));
			mBigBitmapUtilsConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_image));
		}
		if( mLocalBitmapUtilsConfig == null ){
			mLocalBitmapUtilsConfig = new BitmapDisplayConfig();
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
			long dur = 450L;
			alp.setDuration(dur);
			mLocalBitmapUtilsConfig.setAnimation(alp);
			mLocalBitmapUtilsConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
			mLocalBitmapUtilsConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.local_default_image));
			mLocalBitmapUtilsConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.local_default_image));
		}
		if(mMovieBitmapUtilsConfig==null){
			mMovieBitmapUtilsConfig= new BitmapDisplayConfig();
			AlphaAnimation alp = new AlphaAnimation(0.1f, 1.0f);
			long dur = 450L;
			alp.setDuration(dur);
			mMovieBitmapUtilsConfig.setAnimation(alp);
			// Movie images share the icon quarter-screen cap but fall back to a film label
			// drawable when loading fails.
			mMovieBitmapUtilsConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scale(0.25f));
			mMovieBitmapUtilsConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.local_default_image));
			mMovieBitmapUtilsConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.label_film_1));
		}
	}
	public BitmapDisplayConfig getIconBitmapUtilsConfig(){
		// Lazy fallback: if init never ran, this passes the stored context back into init to build
		// the preset before returning it.
		if( mIconBitmapUtilsConfig == null ){
			init( mContext );
		}
		return mIconBitmapUtilsConfig;
	}
	public BitmapDisplayConfig getSmallBitmapUtilsConfig(){
		if( mSmallBitmapUtilsConfig == null ){
			init( mContext );
		}
		return mSmallBitmapUtilsConfig;
	}
	public BitmapDisplayConfig getBigBitmapUtilsConfig(){
		if( mBigBitmapUtilsConfig == null ){
			init( mContext );
		}
		return mBigBitmapUtilsConfig;
	}
	public BitmapDisplayConfig getLocalBitmapUtilsConfig(){
		if( mLocalBitmapUtilsConfig == null ){
			init( mContext );
		}
		return mLocalBitmapUtilsConfig;
	}
	public BitmapDisplayConfig getMovieBitmapUtilsConfig(){
		if( mMovieBitmapUtilsConfig == null ){
			init( mContext );
		}
		return mMovieBitmapUtilsConfig;
	}
}
