/*
 * Version-update screen. On every onStart it runs a quiet Umeng update check that reports to
 * MineUpdateStatusListener, and the static setHasNewVersion lets outside code record whether an
 * update exists. Tapping the button then runs a second check with download listeners attached, or
 * shows a toast if no update is recorded. getUpdateButton exposes the button to outside code.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineUpdateDownloadListener;
import unnamed.MineUpdateStatusListener;
import unnamed.AboutUpdateDownloadListener;

@ContentView(R.layout.activity_mine_settings_about_update)
public class MineSettingsAboutUpdateActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.mine_settings_about_update_topbar)
	private LinearLayout topbar;
	
	private ImageView leftButton;
	private TextView rightText;
	private TextView centerText;
	
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_update_button)
	private Button  updateButton;

	public Handler handler = null;

	/**
	 * Stays false until setHasNewVersion is called, so a tap before the check reports shows the
	 * "already latest" toast.
	 */
	private boolean hasNewVersion = false;
	
	public static Button getUpdateButton(MineSettingsAboutUpdateActivity activity) {
		return activity.updateButton;
	}
	
	/**
	 * Returns the value it stores, so a caller can use it inline.
	 */
	public static boolean setHasNewVersion(MineSettingsAboutUpdateActivity activity, boolean hasNewVersion) {
		activity.hasNewVersion = hasNewVersion;
		return hasNewVersion;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler();
		initView();
    	
	}
	
	public void initView(){
		
		leftButton = (ImageView) topbar.findViewById(R.id.left_button);
		rightText = (TextView) topbar.findViewById(R.id.right_text);
		centerText = (TextView) topbar.findViewById(R.id.center_text);
		rightText.setVisibility(View.INVISIBLE);
		centerText.setText("版本更新");
		leftButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// onStart runs each time the screen becomes visible, so the check runs again when the user
		// comes back.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new MineUpdateStatusListener(this));
		// Here update runs before setAppkey and setChannel, so this check uses whatever key and
		// channel the agent already holds from earlier calls.
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setAppkey(getUpdateChannel(getUpdateChannel("UMENG_APPKEY")));
		UmengUpdateAgent.setChannel(getUpdateChannel(getUpdateChannel("UMENG_CHANNEL")));
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left_button:
				MineSettingsAboutUpdateActivity.this.finish();
				break;
			case R.id.fragment_personal_center_mine_settings_about_update_button:
				if(hasNewVersion){
					UmengUpdateAgent.setUpdateAutoPopup(false);
			    	// This second update call also registers a download listener, so progress and
			    	// completion go to AboutUpdateDownloadListener.
			    	UmengUpdateAgent.setUpdateListener(new MineUpdateDownloadListener(this));
			    	UmengUpdateAgent.setDownloadListener(new AboutUpdateDownloadListener(this));
			    	UmengUpdateAgent.update(this);
			    	UmengUpdateAgent.setAppkey(getUpdateChannel(getUpdateChannel("UMENG_APPKEY")));
					UmengUpdateAgent.setChannel(getUpdateChannel(getUpdateChannel("UMENG_CHANNEL")));
				}else{
					// Toast text meaning the current version is already the latest.
					ScreenOutput.makeShort(this,"当前已经是最新版本");
				}
				break;
		}
	}
	@Override
	public void onResume() { 
		super.onResume(); 
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	} 
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event){
		super.onResultDataCodeEvent(event);
	}
	

}
