/*
 * Configures the app process at startup and keeps a back stack of open activities. onCreate
 * prepares the image loaders, resets every draft record's status, stores device details in
 * GlobalVariable, clears the repeat-login flag, then starts the chat SDK with receipts and custom
 * notification text. Activities register through addActivity or addTabHostActivitys; the removal
 * methods finish and drop them, treating the list end as the newest page.
 */
package com.welmenix.triphare;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.welmenix.config.GlobalVariable;
import com.welmenix.db.operater.DraftInforDBOperator;
import com.welmenix.db.operater.IMChatDBOperator;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class LtxyApplication extends Application {
	public boolean m_bKeyRight = true;
	private IMChatDBOperator iMChatDBOperator;
	private static LtxyApplication mInstance = null;

    /**
     * Stored as Object and cast to Activity on read; the last element is treated as the most
     * recently opened page.
     */
    private List<Object> activitys = new ArrayList<Object>();
    private List<Object> tabHostActivitys = new ArrayList<Object>();

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		//初始化ImageLoader
		ImageLoaderHelper.GetInstance().init(getApplicationContext());
		// Both helpers get the application context, so the process lifetime holds it rather than
		// any activity.
		BitmapDisplayConfigHelper.GetInstance().init(getApplicationContext());
		//将所有的草稿箱状态恢复
		DraftInforDBOperator dbOperator = new DraftInforDBOperator(getApplicationContext());
		dbOperator.updateAllDraftInforStatus();
		initConfigurations();
		// Cleared on each process start so a repeat-login state does not carry over into a new
		// launch.
		SPUtil.setBoolean(getApplicationContext(), SPUtil.REPEAT_LOGIN, false);
		//easeMob
		mInstance  = this;
        EMChat.getInstance().init(getApplicationContext());
        // Created after EMChat init; the notification listener below skips logging while this is
        // still null.
        iMChatDBOperator = new IMChatDBOperator(getApplicationContext());
		/**
		 * debugMode == true 时为打开，sdk 会在log里输入调试信息	
		 * 
		 */
		EMChat.getInstance().setDebugMode(false);
		/**
		 * 环信用户自动登录
		 */
		EMChat.getInstance().setAutoLogin(true);
		/**
		 * 要求消息的已读回执和送达回执
		 */
		EMChatManager.getInstance().getChatOptions().setRequireAck(true);
		EMChatManager.getInstance().getChatOptions().setRequireDeliveryAck(true);
		/**
		 * easemob的消息提示
		 */
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		/**
		 * 自定义的info
		 */
		chatOptions.setNotifyText(new OnMessageNotifyListener() {
			
			@Override
			public String onSetNotificationTitle(EMMessage message) {
				return null;
			}
			
			@Override
			public int onSetSmallIcon(EMMessage message) {
				return R.drawable.ic_launcher;
			}
			
			@Override
			public String onNewMessageNotify(EMMessage emMessage) {
				if (emMessage != null) {
					if (iMChatDBOperator != null) {
						// The incoming message is written to the local chat log before its
						// notification text is built.
						iMChatDBOperator.updateChatLog(emMessage, 1, "", "");
					}
					// The sender's nickname is read from the message attribute "nn", with an empty
					// string when it is absent.
					return emMessage.getStringAttribute("nn", "")+"  发来一条私信";//消息属性中直接传的用户昵称
				}
				return null;
			}
			
			@Override
			public String onLatestMessageNotify(EMMessage emMessage, int fromUsersNum, int messageNum) {
				if (emMessage != null) {
					return emMessage.getStringAttribute("nn", "")+"  发来一条私信";//消息属性中直接传的用户昵称
				}
				return null;
			}
		});
		/**
		 * 设置点击跳转页面
		 */
		chatOptions.setOnNotificationClickListener(new OnNotificationClickListener() {
			
			@Override
			public Intent onNotificationClick(EMMessage message) {
				Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
				// Stores tab index 1 so MainTabActivity can open on that tab when the notification
				// is tapped.
				SPUtil.setInt(getApplicationContext(), SPUtil.MAIN_TAB_INDEX, 1);
				return intent;
			}
		});
		
		// The superclass call comes after all SDK setup, at the end of onCreate.
		super.onCreate();
	}
	
	private void initConfigurations() {
		DeviceInfor.getDisplayMetrics(getApplicationContext());
		GlobalVariable.currentversion =  getAppVersion();
		TelephonyManager mTm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		GlobalVariable.MODEL = android.os.Build.MODEL;//手机型号
		GlobalVariable.DEVICE_ID = mTm.getDeviceId();//deviceid 设备id
		GlobalVariable.SDK = android.os.Build.VERSION.SDK;//系统版本
	}

	public String getAppVersion() {
		String versionString = "v00";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info;

			// If the lookup throws, the exception is ignored and the "v00" default is returned.
			info = manager.getPackageInfo(getPackageName(), 0);
			versionString = info.versionName;

		} catch (Exception e) {
		}
		return versionString;
	}
	
	public void addTabHostActivitys(Activity activity) {
		tabHostActivitys.add(activity);
	}
	
	public void removeTabHostActivity() {
		// i-- after a removal re-checks the slot the next item moved into. Entries that are null
		// or already finishing are left in the list.
		for(int i=0;i<tabHostActivitys.size();i++) {
			Activity activity = (Activity) tabHostActivitys.get(i);
            if (activity != null && !activity.isFinishing()) {
            	activity.finish();
            	tabHostActivitys.remove(i);
            	i--;
            }
		}
	}
	
	public void addActivity(Activity activity) {
		activitys.add(activity);
	}
	
	/**
	 * Drops dead entries first, then returns the newest live activity, or null if none remain.
	 */
	public Activity getCurrentActivity() {
		Activity activity = null;
		clearInvalidActivity();
		
		if(activitys.size() > 0) {
			activity = (Activity) activitys.get(activitys.size() - 1);
		}
		return activity;
	}
	
	public boolean removeActivity(int nPosition){ 
		boolean bRet = true;
		//先将过期的Activity清除
		clearInvalidActivity();
		int nCount = activitys.size();
		// Returns false for an empty list or nPosition at or past the count; negative codes pass
		// this check.
		if(nCount==0||nCount<=nPosition){                   
			bRet = false;           
		}else{   
			// -2 finishes and removes everything except the newest page, walking down from the
			// second-newest.
			if(nPosition==-2&&nCount>1){//即删除从头到尾的所有的打开的页面，除最后一个打开的页面
				for(int i=(nCount-2);i>=0;i--){
					Activity activity = (Activity) activitys.get(i);
					if(!activity.isFinishing()){
						activity.finish(); 						
					}
					activitys.remove(i);
				}
			}else{
				int nTemp = -1;                  
				// Pops from the top, never index 0; nTemp counts pops, so with 4 entries and
				// nPosition 2, indexes 3 and 2 go and the loop stops. -1 never meets the count, so
				// all but the first are removed.
				for(int i=nCount-1;i>0&&(++nTemp != nPosition||nPosition==-1);i--){
					Activity activity = (Activity) activitys.get(i);
					if(activity!=null&&!activity.isFinishing()){                            
						activity.finish();                        
					}else{                               
						// An entry that was not live is not counted toward nPosition.
						nTemp--;                       
					}                   
					activitys.remove(i);                 
				}
			}
		}                   
		return bRet;               
	}

	/**
	 * Removes null and finishing entries, stepping i back so the shifted element is checked too.
	 */
	public void clearInvalidActivity() {
		Activity activity = null;
		for(int i=0;i<activitys.size();i++) {
			activity = (Activity) activitys.get(i);
            if (activity == null || activity.isFinishing()) {
            	activitys.remove(i);
            	i--;
            }
		}
	}
    
	/**
	 * Finishes live activities and removes them; entries already finishing stay in the list.
	 */
	public void exit() {
		Activity activity = null;
		for(int i=0;i<activitys.size();i++) {
			activity = (Activity) activitys.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
                activitys.remove(i);
                i--;
            }
		}
	}
}
