/*
 * Shared base for the app's screens: on creation each one registers with the event bus,
 * initialises Fresco and runs xUtils view injection, and on destruction it unregisters and asks
 * the application to clear invalid activities. Result codes carried by ResultDataCodeEvent become
 * toasts, or, for -1035, a forced-logout dialog whose failure path falls back to exitLogin.
 * exitLogin clears the stored session and profile, revokes the third-party login recorded under
 * SSO_AUTH_TYPE, stops the polling services that initAllService starts, and leaves for the guide
 * page. Other helpers start and stop background polling services, read package metadata and
 * throttle rapid taps.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.easemob.chat.EMChatManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.service.AddressBookService;
import com.welmenix.service.EasemobImchatService;
import com.welmenix.service.GetMessageService;
import com.welmenix.service.GetUserInforMessageService;
import com.welmenix.service.HXImchatService;
import com.welmenix.service.ImChatService;
import com.welmenix.service.PollingPositioningService;
import com.welmenix.utils.PollingUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TouchUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.List;

import org.xutils.x;

import unnamed.LogoutCancelListener;
import unnamed.LogoutClickListener;
import unnamed.QqOauthDeleteListener;
import unnamed.SinaOauthDeleteListener;
import unnamed.WeixinOauthDeleteListener;

public class BaseActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Undone by the unregister in onDestroy, so each screen is on the bus only between these
		// two callbacks.
		BusProvider.getInstance().register(this);
		Fresco.initialize(this);
		x.view().inject(this) ;
	}

	/**
	 * Maps a server result code to a reaction; the message is logged for every code, and codes not
	 * listed below get nothing beyond that log line.
	 */
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		String code = event.getCode();
		ScreenOutput.logI(event.getMsg() + "!!!");
		// ISKEEP defaults to true and is cleared at once, so a second -1035 that arrives before
		// the flag is set true again skips this branch and does not stack another dialog.
		if (code.equals("-1035")&&SPUtils.getBoolean(this, SPUtils.ISKEEP, true)) {
			// 异地登录
			SPUtils.setBoolean(this, SPUtils.ISKEEP, false);
			EMChatManager.getInstance().logout();
			TriphareApplication mTriphareApplication = (TriphareApplication) getApplicationContext();
			// The dialog is shown on the activity the application reports as current, which may be
			// a different screen from the one handling the event; the button and cancel listeners
			// still receive this activity.
			final Activity tempActivity = mTriphareApplication.getCurrentActivity();
			YesOrNoDialog.Builder normalDialog = new YesOrNoDialog.Builder(tempActivity);
			normalDialog.setTitle("友情提示");
			normalDialog.setMessage("您的帐号已在其他设备上登录");
			normalDialog.setPositiveButton("确定", new LogoutClickListener(BaseActivity.this));
			YesOrNoDialog logoutDialog = normalDialog.create();
			logoutDialog.setOnCancelListener(new LogoutCancelListener(BaseActivity.this));
			
			// If the dialog cannot be shown, the session is torn down here without asking the
			// user.
			try {
				logoutDialog.show();
			} catch (Exception e) {
				exitLogin();
				e.printStackTrace();
			}
		
		} else if (code.equals("-1002")) {
		
			ScreenOutput.makeShort(this, event.getMsg());
		
		} else if (code.equals("-1001")) {
			
			ScreenOutput.makeShort(this, "邮箱已注册");
		
		} else if (code.equals("-1034")) {
			ScreenOutput.makeShort(this, "该数据不存在或已被删除");
		
		} else if (code.equals("-1038")) {
		
			ScreenOutput.makeShort(this, "客官您打字太快了，先休息一会儿吧~");
		
		} else if (code.equals("-1017")) {
			ScreenOutput.makeShort(this, R.string.umeng_share_error_text);
		}
	}
    /**
     * Order matters: stored credentials and profile fields are blanked first, then the third-party
     * login is revoked, the polling services stopped and chat logged out, and only then is
     * navigation decided from whatever activity the application still reports as current.
     */
    public void exitLogin(){
    	GlobalVariable.uploadNothingNewDataList.clear();
    	SPUtils.setBoolean(getApplicationContext(), SPUtils.ISKEEP, false);
		SPUtils.setString(this, SPUtils.PERSIONINFO_ICONPATH, "");
		SPUtils.setString(this, SPUtils.PERSIONINFO_CENTER_PHOTR, "");
		SPUtils.setString(this, SPUtils.PERSIONINFO_NICKNAME, "");
		SPUtils.setString(this, SPUtils.PERSIONINFO_SG, "");
		SPUtils.setString(this, SPUtils.USERGUID, "");
		SPUtils.setString(this, SPUtils.USERTOKEN, "");
		
		// Only the provider named by SSO_AUTH_TYPE is revoked; with an empty or unmatched value
		// nothing is removed from the social controller.
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		if(SPUtils.getString(this, SPUtils.SSO_AUTH_TYPE, "").equals("tencent")){
			UMQQSsoHandler qqSsoHandler = (UMQQSsoHandler) mController.getConfig().getSsoHandler(
					5658);
			
			if (qqSsoHandler != null) {
				qqSsoHandler.cleanQQCache();
			}
			
			mController.getConfig().removeSsoHandler(SHARE_MEDIA.QQ);
			// When the entity is already initialised the authorization is deleted at once;
			// otherwise initEntity is called with a listener that receives this activity and the
			// controller.
			if(mController.getEntity().mInitialized) {
				mController.deleteOauth(this, SHARE_MEDIA.QQ,null);
			} else {
				mController.initEntity(this, new QqOauthDeleteListener(this,mController));
			}
			
		}else if(SPUtils.getString(this, SPUtils.SSO_AUTH_TYPE, "").equals("sina")){
			
			mController.getConfig().removeSsoHandler(SHARE_MEDIA.SINA);
			if(mController.getEntity().mInitialized) {
				mController.deleteOauth(this, SHARE_MEDIA.SINA,null);
			} else {
				mController.initEntity(this, new SinaOauthDeleteListener(this,mController));
			}
			
		}else if(SPUtils.getString(this, SPUtils.SSO_AUTH_TYPE, "").equals("weixin")){
			mController.getConfig().removeSsoHandler(SHARE_MEDIA.WEIXIN);
			if(mController.getEntity().mInitialized) {
				mController.deleteOauth(this, SHARE_MEDIA.WEIXIN,null);
			} else {
				mController.initEntity(this, new WeixinOauthDeleteListener(this,mController));
			}
		}
		stopAllService();
		EMChatManager.getInstance().logout();
		((TriphareApplication)getApplicationContext()).removeActivity(-1);
		
		// Read after removeActivity(-1), so it reflects the list after that removal; null means no
		// screen is left and the whole app exits, otherwise the guide page is opened and that
		// activity is finished.
		Activity temp_activity = ((TriphareApplication)getApplicationContext()).getCurrentActivity();
		if(temp_activity == null) {
			((TriphareApplication)getApplicationContext()).exit();
		} else {
			Intent intent = new Intent(temp_activity,GuidePageActivity.class);
			startActivity(intent);
			temp_activity.finish();
		}
		
    }
	
	
	/**
	 * Returns the manifest versionName of this package, or "0.0.0" when the package lookup fails.
	 */
	public String getVersionName(){       
	    //获取packagemanager的实例        
		String versionName = "0.0.0";
		
		PackageManager packageManager = getPackageManager();        
		try {       
			//getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);       
			versionName = packInfo.versionName;        
		} catch (PackageManager.NameNotFoundException e) {          
			e.printStackTrace();        
		}        
		return versionName;  
	 }      
	      
	
	public void skipToMain(){
		Intent it = new Intent(BaseActivity.this, MainTabActivity.class);
        startActivity(it);
	}
	
	/**
	 * Starts four polling services with intervals in seconds: chat every 60, address book every
	 * 3600 (60*60), positioning every 6 and user messages every 5. stopAllService stops these four
	 * with the same class and action pairs.
	 */
	public void initAllService(){
		
		PollingUtils.startPollingService(BaseActivity.this, 60, EasemobImchatService.class, "com.welmenix.service.EasemobImchatService");
		PollingUtils.startPollingService(BaseActivity.this, 60*60, AddressBookService.class, "com.welmenix.service.AddressBookService");
		PollingUtils.startPollingService(BaseActivity.this, 6, PollingPositioningService.class, "com.welmenix.service.PollingPositioningService");
		PollingUtils.startPollingService(BaseActivity.this, 5, GetUserInforMessageService.class, "com.welmenix.service.GetUserInforMessageService");
		
	}
	
	/**
	 * The older screens start the services one by one; intervals given in milliseconds are
	 * turned into PollingUtils' seconds.
	 */
	public void initChatServiceParam(int connectTime){
		PollingUtils.startPollingService(BaseActivity.this, connectTime / 1000, ImChatService.class, "com.welmenix.service.ImChatService");
	}
	
	public void initAddressBookService(){
		PollingUtils.startPollingService(BaseActivity.this, 60*60, AddressBookService.class, "com.welmenix.service.AddressBookService");
	}
	
	public void initPollingPositioningService(){
		PollingUtils.startPollingService(BaseActivity.this, 6, PollingPositioningService.class, "com.welmenix.service.PollingPositioningService");
	}
	
	public void getMessageService(int connectTime){
		// Integer division truncates: 2500 ms gives 2 seconds, and anything under 1000 gives 0.
		PollingUtils.startPollingService(BaseActivity.this, connectTime / 1000, GetMessageService.class, "com.welmenix.service.GetMessageService");
	}
	
	public void initHXImChatService(){
		// Started as a plain service rather than through PollingUtils, so it has no repeat
		// interval and stopAllService does not touch it.
		startService(new Intent(BaseActivity.this, HXImchatService.class));
	}
	
	/**
	 * Callers pass the action first here, but PollingUtils receives the class first and the action
	 * second.
	 */
	public void stopCustomService(String action, Class<?> cls){
		PollingUtils.stopPollingService(BaseActivity.this, cls, action);
	}
	
	/**
	 * ImChatService and GetMessageService, started one by one above, are not in this list;
	 * stopCustomService takes their class and action.
	 */
	public void stopAllService(){
		
		PollingUtils.stopPollingService(BaseActivity.this, EasemobImchatService.class, "com.welmenix.service.EasemobImchatService");
		PollingUtils.stopPollingService(BaseActivity.this, AddressBookService.class, "com.welmenix.service.AddressBookService");
		PollingUtils.stopPollingService(BaseActivity.this, PollingPositioningService.class, "com.welmenix.service.PollingPositioningService");
		PollingUtils.stopPollingService(BaseActivity.this, GetUserInforMessageService.class, "com.welmenix.service.GetUserInforMessageService");
		
	}
	
	//判断服务是否存在
    public boolean isServiceRunning(Context context, String serviceName) {

        // Asks for all running services and compares serviceName with each one's fully qualified
        // class name, so the full name is required, such as
        // com.welmenix.service.AddressBookService; an empty list returns false.
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList

        = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList.size()<=0) {

            return false;
        }else {
            for (int i = 0; i<serviceList.size(); i++) {

                if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {

                    isRunning = true;

                    break;
                }
            }
            return isRunning;
        }
    }
    
    public void settingsNetwork() {
		Intent intent;
		// API levels above 10 open the general settings screen; level 10 and below open the
		// wireless settings screen.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			startActivity(intent);
		} else {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			startActivity(intent);
		}
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Only ACTION_DOWN is filtered: when TouchUtils.isFastDoubleClick reports a rapid repeat,
    	// the event is consumed by returning true and never reaches the views, except on
    	// ShowImageDetailActivity, where every tap passes through.
    	if(event.getAction()==MotionEvent.ACTION_DOWN ){
    		if(!this.getLocalClassName().equals("ShowImageDetailActivity") && TouchUtils.isFastDoubleClick() ){
    			return true;
    		}
    	}
           
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * Reads a manifest meta-data value: UMENG_APPKEY as a string, UMENG_CHANNEL as an int turned
     * into text (12 becomes "12"); any other key, or a failed package lookup, returns null.
     */
    public String getUpdateChannel(String pairKey) {
		String result = null;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if(pairKey.equals("UMENG_APPKEY")) {
				result = appInfo.metaData.getString(pairKey);
			} else if (pairKey.equals("UMENG_CHANNEL")) {
				result = "" + appInfo.metaData.getInt(pairKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
    
    @Override
	public void finish() {
	  super.finish();
	}
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		((TriphareApplication)getApplication()).clearInvalidActivity();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		
		Intent addressbookIntent = new Intent(this, AddressBookService.class);
		// Checked on every resume, so the address book service is started again with a plain
		// startService whenever the system does not list it as running, apart from the hourly
		// polling set up in initAllService.
		if(!isServiceRunning(this,"com.welmenix.service.AddressBookService")){
			startService(addressbookIntent); 
		}
	}
}
