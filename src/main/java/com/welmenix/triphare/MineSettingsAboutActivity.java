/*
 * Shows the about screen: it sets up the top bar, shows the installed version name, and sends taps
 * on three rows either to the update screen or to the help screen, passing a row label as that
 * screen's title. initView also sets up the Umeng update agent to check quietly and report to
 * MineSettingsAboutUpdateListener, which is built with this activity. onResume and onPause wrap
 * Umeng page tracking under the local class name.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.views.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineSettingsAboutHandler;
import unnamed.MineSettingsAboutUpdateListener;

/**
 * onCreate uses versionBadge right after super.onCreate, so these injected fields must already be
 * set by the time super.onCreate returns.
 */
@ContentView(R.layout.activity_mine_settings_about)
public class MineSettingsAboutActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.mine_settings_about_topbar)
	private LinearLayout topbar;
	
	/**
	 * These two views are not injected; initView finds them inside topbar.
	 */
	private ImageView leftButton;
	private TextView centerText;
	
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_update)
	private LinearLayout updateLayout;
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_help)
	private LinearLayout helpLayout;
	
	@ViewInject(R.id.txt_version)
	private TextView versionText;
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_help_text)
	private TextView  helpText;
	
	/**
	 * protocolText and protocolLabel are bound to the same view id; onClick reads protocolLabel to
	 * get the help screen title.
	 */
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_protocol_text)
	private TextView  protocolText;
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_protocol)
	private LinearLayout protocolLayout;
	@ViewInject(R.id.fragment_personal_center_mine_settings_about_protocol_text)
	private TextView protocolLabel;
	@ViewInject(R.id.badge_view_version)
	private BadgeView versionBadge;
	public Handler handler = null;
	/**
	 * Built while the fields are initialised, with this activity passed in, before onCreate runs.
	 */
	public Handler myHandler = new MineSettingsAboutHandler(this);
	private final int firstMessageCode=1;
	private final int secondMessageCode=2;
	
	/**
	 * Static accessor that gives code outside the class the private version badge of a given
	 * instance.
	 */
	public static BadgeView getBadgeView(MineSettingsAboutActivity activity) {
		return activity.versionBadge;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		versionBadge.setVisibility(View.INVISIBLE);

		initView();
	}
	
	public void initView(){
		
		leftButton = (ImageView) topbar.findViewById(R.id.left_button);
		topbar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		centerText = (TextView) topbar.findViewById(R.id.center_text);
		
		centerText.setText("引约");
		leftButton.setOnClickListener(this);
		try {
			// Reads versionName for this app's own package with no extra flags; if the package is
			// not found, the version text keeps its layout value.
			PackageInfo pi =getPackageManager().getPackageInfo(this.getPackageName(),0);
			versionText.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		protocolLayout.setOnClickListener(this);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // Calls getUpdateChannel twice: the value returned for the meta key becomes the key of the
        // second lookup.
        UmengUpdateAgent.setAppkey(getUpdateChannel(getUpdateChannel("UMENG_APPKEY")));
		UmengUpdateAgent.setChannel(getUpdateChannel(getUpdateChannel("UMENG_CHANNEL")));
		UmengUpdateAgent.setUpdateListener(new MineSettingsAboutUpdateListener(this));
		// update comes last, so the listener, app key and channel are set before the check starts.
		UmengUpdateAgent.update(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch(v.getId()){
			case R.id.left_button:
				MineSettingsAboutActivity.this.finish();
				break;
			case R.id.fragment_personal_center_mine_settings_about_update:
				MobclickAgent.onEvent(this, "Z_2");
				intent=new Intent(this,MineSettingsAboutUpdateActivity.class);
				startActivity(intent);
				break;
			case R.id.fragment_personal_center_mine_settings_about_help:
				MobclickAgent.onEvent(this, "Z_1");
				intent=new Intent(this,MineSettingsAboutHelpActivity.class);
				bundle = new Bundle();
				// The help screen loads its help page only when this text equals its help title
				// exactly; any other text loads the user agreement.
				bundle.putString("settings_about_type", helpText.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.fragment_personal_center_mine_settings_about_protocol:
				MobclickAgent.onEvent(this, "Z_3");
				intent=new Intent(this,MineSettingsAboutHelpActivity.class);
				bundle = new Bundle();
				bundle.putString("settings_about_type",protocolLabel.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}
	@Override 
	public void onResume() { 
		super.onResume(); 
		// Paired with onPageEnd in onPause.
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
