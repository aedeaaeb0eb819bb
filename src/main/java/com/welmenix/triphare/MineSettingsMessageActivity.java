/*
 * Shows five message-reminder switches whose states are read from SPUtils preferences, with true
 * passed as each default. All five switches share one OnCheckedChangeListener built with this
 * activity, so reacting to a toggle is that listener's job rather than this class's. onCreate
 * registers the activity with the application, creates the handler, then calls initView. The back
 * button finishes the page, and onResume/onPause bracket each visit for MobclickAgent analytics.
 */
package com.welmenix.triphare;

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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MessageSettingsSwitchListener;

/**
 * 消息设置页面
 */
@ContentView(R.layout.activity_mine_settings_message)
public class MineSettingsMessageActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.mine_settings_message_topbar)
    private LinearLayout topBar;
    private ImageView leftButton;
    private TextView rightText;
    private TextView centerText;

    @ViewInject(R.id.fragment_personal_center_mine_settings_message_comment_switch)
    private SwitchButton commentSwitch;
    @ViewInject(R.id.fragment_personal_center_mine_settings_message_start_broad_cast_switch)
    private SwitchButton startBroadcastSwitch;
    @ViewInject(R.id.fragment_personal_center_mine_settings_message_praise_switch)
    private SwitchButton praiseSwitch;
    @ViewInject(R.id.fragment_personal_center_mine_settings_message_newfans_switch)
    private SwitchButton newFansSwitch;
    @ViewInject(R.id.fragment_personal_center_mine_settings_message_new_start_switch)
    private SwitchButton newStartSwitch;

    /**
     * Assigned in onCreate, so it is null until the activity has been created.
     */
    public Handler handler = null;
    /**
     * A single listener instance serves all five switches, so it can tell them apart only through
     * the CompoundButton it is given; it is built during field initialization, before onCreate
     * runs.
     */
    public CompoundButton.OnCheckedChangeListener switchButtonListener = new MessageSettingsSwitchListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication)getApplicationContext()).addActivity(this);

        handler = new Handler();
        initView();
    }

    public void initView() {
        // Needs topBar and the switch fields to be bound already; if any of them is null, initView
        // throws NullPointerException.
        leftButton = (ImageView) topBar.findViewById(R.id.left_button);
        rightText = (TextView) topBar.findViewById(R.id.right_text);
        centerText = (TextView) topBar.findViewById(R.id.center_text);

        rightText.setVisibility(View.INVISIBLE);
        centerText.setText("消息提醒");

        leftButton.setOnClickListener(this);

        // Listeners are attached before the saved states are applied below, so any change event
        // that setChecked raises reaches the shared listener.
        commentSwitch.setOnCheckedChangeListener(switchButtonListener);
        startBroadcastSwitch.setOnCheckedChangeListener(switchButtonListener);
        praiseSwitch.setOnCheckedChangeListener(switchButtonListener);
        newFansSwitch.setOnCheckedChangeListener(switchButtonListener);
        newStartSwitch.setOnCheckedChangeListener(switchButtonListener);

        // With true passed as the default, a key that was never stored shows its reminder switched
        // on.
        commentSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true));
        startBroadcastSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_MESSAGE_START_BROAD_CAST, true));
        praiseSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true));
        newFansSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_MESSAGE_NEWFANS, true));
        newStartSwitch.setChecked(SPUtils.getBoolean(this, SPUtils.MINESETTINGS_MESSAGE_FRIENDS_START, true));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.left_button:
            finish();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The local class name is the page key; onPause ends the same key, so the two calls stay
        // paired.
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
