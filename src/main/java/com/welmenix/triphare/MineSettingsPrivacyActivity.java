/*
 * Privacy settings page with two switches, for location sharing and friend recommendations, plus a
 * row that opens the blacklist. The switch states are restored from SPUtils preferences with a
 * default of true. Both switches share one listener built with this activity, while the back
 * button and the blacklist row route through onClick. Each visit is bracketed for MobclickAgent
 * analytics in onResume and onPause.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PrivacySettingsSwitchListener;

/**
 * 隐私页面
 */
@ContentView(R.layout.activity_mine_settings_privacy)
public class MineSettingsPrivacyActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.mine_settings_privacy_topbar)
    private LinearLayout topBar;
    private ImageView leftButton;
    private TextView rightText;
    private TextView centerText;

    @ViewInject(R.id.fragment_personal_center_mine_settings_privacy_black)
    private LinearLayout blackLayout;
    @ViewInject(R.id.fragment_personal_center_mine_settings_privacy_location_switch)
    private SwitchButton locationSwitch;
    @ViewInject(R.id.fragment_personal_center_mine_settings_privacy_recommend_friends_switch)
    private SwitchButton recommendFriendsSwitch;

    /**
     * Created in onCreate; null before that.
     */
    public Handler handler = null;
    /**
     * One listener serves both switches and is created at field initialization, before onCreate;
     * it can tell them apart only by the button passed to it.
     */
    public CompoundButton.OnCheckedChangeListener switchButtonListener = new PrivacySettingsSwitchListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication)getApplicationContext()).addActivity(this);

        handler = new Handler();
        initView();
    }

    public void initView() {
        leftButton = (ImageView) topBar.findViewById(R.id.left_button);
        rightText = (TextView) topBar.findViewById(R.id.right_text);
        centerText = (TextView) topBar.findViewById(R.id.center_text);

        rightText.setVisibility(View.INVISIBLE);
        centerText.setText("隐私");

        leftButton.setOnClickListener(this);

        // The blacklist row uses this activity as its click listener, so its id must match the
        // first case in onClick.
        blackLayout.setOnClickListener(this);
        // Listeners are set before the stored values are applied, so any change event raised by
        // setChecked is delivered to them.
        locationSwitch.setOnCheckedChangeListener(switchButtonListener);
        recommendFriendsSwitch.setOnCheckedChangeListener(switchButtonListener);

        // Without a stored value, both options read as true and show as on.
        locationSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_LOCATION_SHARE, true));
        recommendFriendsSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_RECOMMEND_FRIENDS, true));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.fragment_personal_center_mine_settings_privacy_black:
            Map<String, String> map = new HashMap<String, String>();
            map.clear();
            map.put("action", "blacklist");
            // The T_4 event with action=blacklist is recorded before the list screen starts; the
            // map is built fresh on each click.
            MobclickAgent.onEvent(this, "T_4", map);
            // 9 表示黑名单列表
            startActivity(new Intent(this, FriendsListActivity.class).putExtra("type", 9));
            break;
        case R.id.left_button:
            finish();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page key is the local class name, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * 处理事件總線
     */
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        super.onResultDataCodeEvent(event);
    }
}
