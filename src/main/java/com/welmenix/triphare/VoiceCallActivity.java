/*
 * Runs one voice call screen on top of CallActivity. onCreate reads the peer id, nickname and
 * avatar URL from the Intent, shows them and registers a VoiceCallStateListener. It then either
 * places the call with a delayed dialing sound or rings and requests the caller's profile. onClick
 * turns taps into EMChatManager calls and audio changes. The listener, the profile callback and
 * the posted tasks reach private state through the static accessors at the bottom, whose setters
 * can replace the nickname and avatar URL. onDestroy unregisters the listener.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welmenix.constant.EasemobConstant;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.VoiceCallPlaySoundTask;
import unnamed.VoiceCallStateListener;
import unnamed.VoiceCallToastRunnable;
import unnamed.VoiceCallUserInfoCallback;

/**
 * 语音通话页面：拨出或接听，显示对方头像昵称、通话状态和时长，结束后保存通话记录
 */
@ContentView(R.layout.activity_voice_call)
public class VoiceCallActivity extends CallActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_call_state)
	private TextView callStateTextView;
	@ViewInject(R.id.tv_nick)
	private TextView nickTextView;
	@ViewInject(R.id.swing_card)
	private ImageView avatarView;
	@ViewInject(R.id.chronometer)
	private Chronometer chronometer;
	@ViewInject(R.id.ll_coming_call)
	private LinearLayout comingBtnContainer;
	@ViewInject(R.id.btn_refuse_call)
	private View refuseBtn;
	@ViewInject(R.id.btn_answer_call)
	private View answerBtn;
	@ViewInject(R.id.btn_hangup_call)
	private View hangupBtn;
	@ViewInject(R.id.iv_mute)
	private ImageView muteImage;
	@ViewInject(R.id.iv_handsfree)
	private ImageView handsFreeImage;

	private boolean isMuteState;
	private boolean isHandsfreeState;
	private boolean isAnswered;
	/**
	 * Set just before endCall in the hang-up branch and exposed through isHangUpBySelf.
	 */
	private boolean endCallTriggerByMe = false;
	/**
	 * Starts at -1; setStreamId stores the id that the hang-up branch stops.
	 */
	private int streamID = -1;
	private Handler handler = new Handler();
	private VoiceCallStateListener callStateListener;

	/**
	 * Resolved once in onCreate and public, so other classes can read the same connecting text.
	 */
	public String connectingText;
	/** 对方的昵称和头像 */
	private String nickname;
	private String faceUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		username = getIntent().getStringExtra("username");
		isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
		nickname = getIntent().getStringExtra(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME);
		faceUrl = getIntent().getStringExtra(EasemobConstant.HX_TO_ATTRIBUTE_AVATA);
		// Resolved before either branch below; the outgoing branch shows it as the call state.
		connectingText = getResources().getString(R.string.Are_connected_to_each_other);

		refuseBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);
		hangupBtn.setOnClickListener(this);
		muteImage.setOnClickListener(this);
		handsFreeImage.setOnClickListener(this);

		callStateListener = new VoiceCallStateListener(this);
		// Registered before makeVoiceCall or answerCall can run, so their state changes reach the
		// listener; onDestroy removes it.
		EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);

		nickTextView.setText(nickname);
		// Shows the Intent values at once, before the profile request below has answered.
		ImageLoaderHelper.GetInstance().display(avatarView, faceUrl,
				BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

		if (!isInComingCall) {
			// 拨打电话
			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			callStateTextView.setText(connectingText);
			// Posted to the main-thread handler, so the dialing sound cannot start before onCreate
			// returns, which is after makeVoiceCall below has been issued.
			handler.postDelayed(new VoiceCallPlaySoundTask(this), 300);
			try {
				EMChatManager.getInstance().makeVoiceCall(username);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, a toast with the not-connected message is posted to the UI thread,
				// and the screen is finished right after.
				runOnUiThread(new VoiceCallToastRunnable(this, getResources().getString(R.string.Is_not_yet_connected_to_the_server)));
				finish();
			}
		} else {
			// 有电话进来：查询对方的资料
			comingBtnContainer.setVisibility(View.VISIBLE);
			hangupBtn.setVisibility(View.INVISIBLE);
			playIncomingRingtone();
			// The profile request sends a map with the single key "fid" set to the caller's
			// username; the reply goes to a VoiceCallUserInfoCallback that holds this activity.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fid", username);
			GetFriendDetailInformation1013Engine.getResult(new VoiceCallUserInfoCallback(this), map, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refuse_call: // 拒绝接听
			// Disabled first, so a second tap cannot reject twice; callingState below is set even
			// when rejectCall threw, because finish returns normally.
			refuseBtn.setEnabled(false);
			if (ringtone != null) {
				ringtone.stop();
			}
			try {
				EMChatManager.getInstance().rejectCall();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			callingState = CallingState.REFUESD;
			break;
		case R.id.btn_answer_call: // 接听
			answerBtn.setEnabled(false);
			if (ringtone != null) {
				ringtone.stop();
			}
			// Only an incoming call calls answerCall; if that throws, the screen finishes and the
			// return leaves the buttons as they were.
			if (isInComingCall) {
				try {
					callStateTextView.setText(getResources().getString(R.string.Are_connected_to_each_other));
					EMChatManager.getInstance().answerCall();
					isAnswered = true;
				} catch (Exception e) {
					e.printStackTrace();
					finish();
					return;
				}
			}
			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			// Each pass through the answer branch that reaches here routes the audio off the
			// speaker.
			closeSpeakerOn();
			break;
		case R.id.btn_hangup_call: // 挂断
			hangupBtn.setEnabled(false);
			// Records the Umeng analytics event "AK_1" before the call is ended.
			MobclickAgent.onEvent(this, "AK_1");
			if (soundPool != null) {
				// Stops the stream whose id setStreamId stored, if the sound pool exists.
				soundPool.stop(streamID);
			}
			// Set before endCall, so the end-of-call path already sees it through isHangUpBySelf;
			// the chronometer keeps running here.
			endCallTriggerByMe = true;
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			break;
		case R.id.iv_mute: // 静音
			// Each toggle flips its flag first, then the icon and the audio setting follow the new
			// value.
			isMuteState = !isMuteState;
			muteImage.setImageResource(isMuteState ? R.drawable.icon_mute_on : R.drawable.icon_mute_normal);
			audioManager.setMicrophoneMute(isMuteState);
			break;
		case R.id.iv_handsfree: // 免提
			isHandsfreeState = !isHandsfreeState;
			handsFreeImage.setImageResource(isHandsfreeState ? R.drawable.icon_speaker_on : R.drawable.icon_speaker_normal);
			if (isHandsfreeState) {
				openSpeakerOn();
			} else {
				closeSpeakerOn();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the listener added in onCreate; there is no polling flag to clear on this
		// screen.
		EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back ends the call without calling super.onBackPressed, and saves the chronometer text
		// to callDruationText before finish.
		EMChatManager.getInstance().endCall();
		callDruationText = chronometer.getText().toString();
		finish();
	}

	/**
	 * 以下静态方法供通话状态监听和它的界面任务访问页面
	 */
	public static TextView getCallStateView(VoiceCallActivity activity) {
		// Returns the same view as getCallStateTextView.
		return activity.callStateTextView;
	}

	public static TextView getCallStateTextView(VoiceCallActivity activity) {
		return activity.callStateTextView;
	}

	public static Chronometer getChronometer(VoiceCallActivity activity) {
		return activity.chronometer;
	}

	public static ImageView getAvatarView(VoiceCallActivity activity) {
		return activity.avatarView;
	}

	public static TextView getNickTextView(VoiceCallActivity activity) {
		return activity.nickTextView;
	}

	public static Handler getHandler(VoiceCallActivity activity) {
		return activity.handler;
	}

	public static String getNickname(VoiceCallActivity activity) {
		return activity.nickname;
	}

	public static void setNickname(VoiceCallActivity activity, String nickname) {
		activity.nickname = nickname;
	}

	public static String getFaceUrl(VoiceCallActivity activity) {
		return activity.faceUrl;
	}

	public static void setFaceUrl(VoiceCallActivity activity, String faceUrl) {
		activity.faceUrl = faceUrl;
	}

	public static int getStreamId(VoiceCallActivity activity) {
		return activity.streamID;
	}

	public static void setStreamId(VoiceCallActivity activity, int streamId) {
		activity.streamID = streamId;
	}

	public static boolean isAnswered(VoiceCallActivity activity) {
		return activity.isAnswered;
	}

	public static boolean isHandsfreeState(VoiceCallActivity activity) {
		return activity.isHandsfreeState;
	}

	public static boolean isHangUpBySelf(VoiceCallActivity activity) {
		return activity.endCallTriggerByMe;
	}

	/** 通话记录：对方的id、昵称、头像 */
	public static String getRecordUser(VoiceCallActivity activity) {
		return activity.username;
	}

	public static String getRecordName(VoiceCallActivity activity) {
		return activity.nickname;
	}

	public static String getRecordAvatar(VoiceCallActivity activity) {
		return activity.faceUrl;
	}

	/**
	 * Returns the username, the same value as getRecordUser.
	 */
	public static String getRecordExtra(VoiceCallActivity activity) {
		return activity.username;
	}
}
