/*
 * Shows a list of recommended apps under a top bar whose back button closes the screen. Fields are
 * filled by xUtils injection, then the adapter is built with this activity, which implements the
 * list-item listener; pressing an item's button only shows a short toast. Page views are reported
 * to Umeng on resume and pause.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.MineSettingsAppsAdapter;
import com.welmenix.listener.OnClickListViewItemListener;
import com.welmenix.util.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_mine_settings_about_apps)
public class MineSettingsAboutAppsActivity extends BaseActivity implements View.OnClickListener,OnClickListViewItemListener {
	@ViewInject(R.id.mine_settings_about_apps_topbar)
	private LinearLayout topBar;
	private Button leftButton,rightButton;
	private TextView centerText;
	@ViewInject(R.id.mine_settings_about_apps_listview)
	private ListView listView;
	
	public MineSettingsAppsAdapter msaa = null;
	public Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initView, which reads topBar and listView; without it both
		// are null there.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		handler = new Handler();
		initView();
	}
	
	public void initView(){
		leftButton = (Button)topBar.findViewById(R.id.top_left_button);
		rightButton = (Button)topBar.findViewById(R.id.top_right_button);
		centerText = (TextView)topBar.findViewById(R.id.top_center_text);
		// INVISIBLE, unlike GONE, keeps the button's space in the bar.
		rightButton.setVisibility(View.INVISIBLE);
		centerText.setText("精品应用");
		leftButton.setOnClickListener(this);
		msaa = new MineSettingsAppsAdapter(this);
		listView.setAdapter(msaa);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickItemButton(int position) {
		// The position is printed as given, so with zero-based positions the first app shows as 0.
		ScreenOutput.makeShort(this, "下载第 "+position+"个应用");
	}

	
	@Override
	public void onClickItem(int position, Object object) {
		
	}

	@Override
    public void onResume() {
        super.onResume();
        // Page start and session resume pair with the page end and session pause in onPause under
        // the same page name.
        MobclickAgent.onPageStart("MineSettingsAboutAppsActivity");
        MobclickAgent.onResume(this);
    }
 
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineSettingsAboutAppsActivity");
        MobclickAgent.onPause(this);
    }
	
	
}
