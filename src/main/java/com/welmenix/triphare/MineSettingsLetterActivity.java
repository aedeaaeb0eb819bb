/*
 * Private-message settings screen that shows four EaseMob chat options as switches: notify by
 * sound and vibration, sound, vibration, and speaker use. One shared listener handles all four
 * switches; each change updates chatOptions and passes it back to EMChatManager. When notification
 * is off, the sound and vibration rows and three divider lines are hidden. Static accessors expose
 * chatOptions and several views to code outside the class.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_settings_letter)
public class MineSettingsLetterActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.mine_settings_letter_topbar)
	private LinearLayout topbar;
	
	@ViewInject(R.id.linear_layout_new_letter_notifacation)
	private LinearLayout notificationLayout;
	@ViewInject(R.id.linear_layout_new_letter_voice)
	private LinearLayout voiceLayout;
	@ViewInject(R.id.linear_layout_new_letter_shake)
	private LinearLayout shakeLayout;
	@ViewInject(R.id.linear_layout_new_letter_chat_voice)
	private LinearLayout chatVoiceLayout;
	
	@ViewInject(R.id.linear_layout_new_letter_notifacation_line)
	private TextView notificationLine;
	@ViewInject(R.id.linear_layout_new_letter_voice_line)
	private TextView voiceLine;
	@ViewInject(R.id.linear_layout_new_letter_shake_line)
	private TextView shakeLine;
	@ViewInject(R.id.linear_layout_new_letter_chat_voice_line)
	private TextView chatVoiceLine;
	
	@ViewInject(R.id.switch_new_letter_notifacation)
	private SwitchButton  notificationSwitch;
	@ViewInject(R.id.switch_new_letter_voice)
	private SwitchButton  voiceSwitch;
	@ViewInject(R.id.switch_new_letter_shake)
	private SwitchButton  shakeSwitch;
	@ViewInject(R.id.switch_new_letter_chat_voice)
	private SwitchButton  chatVoiceSwitch;
	
	/**
	 * The options object taken from EMChatManager in onCreate; the listener changes it and passes
	 * it back after each change.
	 */
	private EMChatOptions chatOptions;

	// Accessors used by the switch listener
	public static EMChatOptions getChatOptions2(MineSettingsLetterActivity activity) {
		return activity.chatOptions;
	}

	public static LinearLayout getVoiceLayout(MineSettingsLetterActivity activity) {
		return activity.voiceLayout;
	}

	public static LinearLayout getShakeLayout(MineSettingsLetterActivity activity) {
		return activity.shakeLayout;
	}

	public static TextView getNotificationLine(MineSettingsLetterActivity activity) {
		return activity.notificationLine;
	}

	public static TextView getVoiceLine(MineSettingsLetterActivity activity) {
		return activity.voiceLine;
	}

	public static TextView getShakeLine(MineSettingsLetterActivity activity) {
		return activity.shakeLine;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left button closes the screen, and the right text is hidden.
		topbar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE); 
		topbar.findViewById(R.id.left_button).setOnClickListener(this);
		((TextView)topbar.findViewById(R.id.center_text)).setText("私信设置");
		// The listener is attached before chatOptions is loaded. chatOptions must be set before
		// refreshSettingsViews, because its setChecked calls may reach this listener, which uses
		// chatOptions.
		notificationSwitch.setOnCheckedChangeListener(switchButtonListener);
		voiceSwitch.setOnCheckedChangeListener(switchButtonListener);
		shakeSwitch.setOnCheckedChangeListener(switchButtonListener);
		chatVoiceSwitch.setOnCheckedChangeListener(switchButtonListener);
		chatOptions= EMChatManager.getInstance().getChatOptions();
		refreshSettingsViews();
	}
	
	/**
	 * Works in two passes: first it shows or hides the voice and shake rows and the lines from the
	 * notification option, then it sets all four switches from their getters.
	 */
	private void refreshSettingsViews() {
	    //通知开关打开时，显示声音和震动选项
		if (chatOptions.getNotifyBySoundAndVibrate()) {
			notificationSwitch.setChecked(true);
			// These match the views that switchButtonListener shows when notification is turned
			// on.
			voiceLayout.setVisibility(View.VISIBLE);
			shakeLayout.setVisibility(View.VISIBLE);
			notificationLine.setVisibility(View.VISIBLE);
			voiceLine.setVisibility(View.VISIBLE);
			shakeLine.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the rows from the layout, so they take no space.
			voiceLayout.setVisibility(View.GONE);
			shakeLayout.setVisibility(View.GONE);
			notificationLine.setVisibility(View.GONE);
			voiceLine.setVisibility(View.GONE);
			shakeLine.setVisibility(View.GONE);
		}
		
		if (chatOptions.getNotifyBySoundAndVibrate()) {
			notificationSwitch.setChecked(true);
		} else {
			notificationSwitch.setChecked(false);
		}
		// Each switch copies its getter; for example, if getNoticedBySound is false, voiceSwitch
		// is unchecked.
		if (chatOptions.getNoticedBySound()) {
			voiceSwitch.setChecked(true);
		} else {
			voiceSwitch.setChecked(false);
		}
		if (chatOptions.getNoticedByVibrate()) {
			shakeSwitch.setChecked(true);
		} else {
			shakeSwitch.setChecked(false);
		}

		if(chatOptions.getUseSpeaker()){
			chatVoiceSwitch.setChecked(true);
		}else {
			chatVoiceSwitch.setChecked(false);
		}
	}
	
	/**
	 * Picks the option by the switch's view id. Each case sets one value on chatOptions and then
	 * calls setChatOptions, so EMChatManager gets the whole options object.
	 */
	public  CompoundButton.OnCheckedChangeListener switchButtonListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.switch_new_letter_notifacation:
				chatOptions.setNotifyBySoundAndVibrate(isChecked);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// Repeats refreshSettingsViews' visibility logic, so the rows follow the switch
				// without a refresh.
				if (isChecked) {
					voiceLayout.setVisibility(View.VISIBLE);
					shakeLayout.setVisibility(View.VISIBLE);
					notificationLine.setVisibility(View.VISIBLE);
					voiceLine.setVisibility(View.VISIBLE);
					shakeLine.setVisibility(View.VISIBLE);
				} else {
					voiceLayout.setVisibility(View.GONE);
					shakeLayout.setVisibility(View.GONE);
					notificationLine.setVisibility(View.GONE);
					voiceLine.setVisibility(View.GONE);
					shakeLine.setVisibility(View.GONE);
				}
				break;
			case R.id.switch_new_letter_voice:
				chatOptions.setNoticeBySound(isChecked);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				break;
			case R.id.switch_new_letter_shake:
				chatOptions.setNoticedByVibrate(isChecked);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				break;
			case R.id.switch_new_letter_chat_voice:
				chatOptions.setUseSpeaker(isChecked);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				break;
			// Other view ids are ignored.
			default:
				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mine_settings_letter, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// action_settings is reported as handled with no further work; other items go to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left_button:
				MineSettingsLetterActivity.this.finish();
				break;
		}
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event){
		super.onResultDataCodeEvent(event);
	}
	
	@Override 
	protected void onResume() { 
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
}
