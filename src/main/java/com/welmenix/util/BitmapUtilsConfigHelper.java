/*
 * Lazily builds three shared xUtils display configs, each kept in a static field after its
 * getter's first call. All three decode in RGB_565 and differ only in their maximum bitmap size,
 * which is scaled from the screen size, and in their placeholders. The Context from the first call
 * fixes these values, and contexts passed later are ignored.
 */
package com.welmenix.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.welmenix.triphare.R;

public class BitmapUtilsConfigHelper {
  
    
    //the setting of the iconConfig  
    private static BitmapDisplayConfig iconConfig=null;
    /**
     * Full-size images are capped at the whole screen size and use separate loading and failure
     * images.
     */
    private static BitmapDisplayConfig bigConfig=null;
    
    private static BitmapDisplayConfig smallConfig=null;

    private BitmapUtilsConfigHelper(){}
    
    public static BitmapDisplayConfig getBitmapUtilsConfigIcon(Context context){
        if(iconConfig==null){
            
        	iconConfig = new BitmapDisplayConfig();
        	
        	// RGB_565 stores 2 bytes per pixel with no alpha channel, so any transparent areas in
        	// source images are lost.
        	iconConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        	// Icons are capped at a quarter of the screen size, so a 1080x1920 screen gives a
        	// 270x480 limit.
        	iconConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scale(0.25f));
        	iconConfig.setLoadingDrawable(context.getResources().getDrawable( R.drawable.ic_person));
        	iconConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ic_person));
            
        }
        return iconConfig;
    }
   
    public static BitmapDisplayConfig getBitmapUtilsConfigBig(Context context){
        if(bigConfig==null){
            
        	bigConfig = new BitmapDisplayConfig();
        	
        	bigConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        	bigConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        	bigConfig.setLoadingDrawable(context.getResources().getDrawable( R.drawable.default_loading_image));
        	bigConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_image));
            
        }
        return bigConfig;
    }
    
    public static BitmapDisplayConfig getBitmapUtilsConfigSmall(Context context){
        if(smallConfig==null){
            
        	smallConfig = new BitmapDisplayConfig();
        	
        	smallConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        	// The half-screen cap means a 1080x1920 screen allows images up to 540x960.
        	smallConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scale(0.5f));
        	smallConfig.setLoadingDrawable(context.getResources().getDrawable( R.drawable.default_rect_image));
        	smallConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_rect_image));
            
        }
        return smallConfig;
    }
    
}
