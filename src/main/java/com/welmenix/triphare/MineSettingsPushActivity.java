/*
 * Shows the push settings screen: onCreate injects the views, registers the activity with the
 * application and calls initView, which fills the top bar with the title, hides the right button
 * and routes left-button clicks to onClick. onResume and onPause report page start and end to
 * analytics under one page name.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/***
 * 
 * 推送设置列表
 * **/

@ContentView(R.layout.activity_mine_settings_push)
public class MineSettingsPushActivity extends BaseActivity implements View.OnClickListener{

	/** 顶部TopBar **/
	@ViewInject(R.id.mine_settings_push_topbar)
	private LinearLayout mineSettingsPushTopbar;
	
	private Button topLeftButton;
	private Button topRightButton;
	private TextView topCenterText;
	
	public Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView reads mineSettingsPushTopbar.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		handler = new Handler();
		initView();
	}
	
	public void initView(){
		topLeftButton = (Button) mineSettingsPushTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) mineSettingsPushTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) mineSettingsPushTopbar.findViewById(R.id.top_center_text);
		// INVISIBLE, unlike GONE, keeps the button's space in the top bar layout.
		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText("推送设置");
		topLeftButton.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause, using the same page
		// name.
		MobclickAgent.onPageStart("MineSettingsPushActivity");   //统计页面
		MobclickAgent.onResume(this);   //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineSettingsPushActivity"); 
	    MobclickAgent.onPause(this);
	}
	
}
