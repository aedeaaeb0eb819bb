/*
 * Runs one video call screen on top of CallActivity. onCreate reads the peer and the call
 * direction from the Intent and registers a VideoCallStateListener with EMChatManager. It then
 * either places the call with a delayed dialing sound or shows the answer and refuse buttons with
 * a ringtone. onClick turns taps into EMChatManager call requests. The listener reaches this
 * screen's private views and flags only through the static accessors at the bottom. onCallAccepted
 * starts a stats thread that can poll isMonitoring, and onDestroy clears that flag and unregisters
 * the listener.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMVideoCallHelper;
import com.welmenix.constant.EasemobConstant;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.VideoCallPlaySoundTask;
import unnamed.VideoCallStateListener;
import unnamed.VideoCallStatsPollRunnable;

/**
 * 视频通话页面：拨出或接听，显示通话状态、时长和通话质量，结束后保存通话记录
 */
@ContentView(R.layout.activity_video_call)
public class VideoCallActivity extends CallActivity implements View.OnClickListener {

	@ViewInject(R.id.root_layout)
	private RelativeLayout rootContainer;
	@ViewInject(R.id.tv_call_state)
	private TextView callStateTextView;
	@ViewInject(R.id.tv_call_monitor)
	private TextView monitorTextView;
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

	/**
	 * Public, so code outside the class can read it once onCreate has set it to the shared
	 * EMVideoCallHelper.
	 */
	public EMVideoCallHelper callHelper;

	private boolean isMuteState;
	private boolean isHandsfreeState;
	/**
	 * True only after answerCall returned without throwing; exposed through isAnswered.
	 */
	private boolean isAnswered;
	/**
	 * Set just before endCall in the hang-up branch and exposed through isEndCallTriggeredByMe.
	 */
	private boolean endCallTriggerByMe = false;
	/**
	 * True from onCallAccepted until onDestroy; the thread started in onCallAccepted can read it
	 * through isMonitoring.
	 */
	private boolean monitor = false;
	/**
	 * Starts at -1; setStreamId stores an id, and the hang-up branch passes it to soundPool.stop.
	 */
	private int streamID = -1;
	/**
	 * Created while the activity is constructed on the main thread, so tasks posted to it, like
	 * the delayed dialing sound, run there.
	 */
	private Handler handler = new Handler();
	private VideoCallStateListener callStateListener;

	/** 对方的昵称和头像 */
	private String nickname;
	private String faceUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The injected view fields are used right after this call, so they must be set by the time
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		username = getIntent().getStringExtra("username");
		// A missing extra gives false, which takes the outgoing branch below.
		isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
		nickname = getIntent().getStringExtra(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME);
		faceUrl = getIntent().getStringExtra(EasemobConstant.HX_TO_ATTRIBUTE_AVATA);

		refuseBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);
		hangupBtn.setOnClickListener(this);
		muteImage.setOnClickListener(this);
		handsFreeImage.setOnClickListener(this);

		callHelper = EMVideoCallHelper.getInstance();
		callStateListener = new VideoCallStateListener(this);
		// Registered before makeVideoCall or answerCall can run, so state changes from those calls
		// reach the listener; onDestroy removes it.
		EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);

		if (!isInComingCall) {
			// 拨打视频电话
			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			callStateTextView.setText(R.string.Are_connected_to_each_other);
			// The sound task goes to the main-thread handler, so it cannot run before onCreate
			// returns, which is after makeVideoCall below has been issued.
			handler.postDelayed(new VideoCallPlaySoundTask(this), 300);
			try {
				EMChatManager.getInstance().makeVideoCall(username);
			} catch (Exception e) {
				// Any failure to place the call closes the screen.
				e.printStackTrace();
				finish();
			}
		} else {
			// 有电话进来
			comingBtnContainer.setVisibility(View.VISIBLE);
			hangupBtn.setVisibility(View.INVISIBLE);
			// The ringtone field that this sets up is stopped on refuse, on answer and in
			// onCallAccepted, each time after a null check.
			playIncomingRingtone();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refuse_call: // 拒绝接听
			// Disabled first, so a second tap cannot send another reject.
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
			// Reached even when rejectCall threw, because finish returns normally and the method
			// goes on.
			callingState = CallingState.REFUESD;
			break;
		case R.id.btn_answer_call: // 接听
			answerBtn.setEnabled(false);
			if (ringtone != null) {
				ringtone.stop();
			}
			// Only an incoming call is answered through EMChatManager; for an outgoing call this
			// branch just swaps the buttons.
			if (isInComingCall) {
				try {
					callStateTextView.setText(R.string.Are_connected_to_each_other);
					EMChatManager.getInstance().answerCall();
					// Set only after answerCall returns; if it throws, the return below skips the
					// button swap.
					isAnswered = true;
				} catch (Exception e) {
					e.printStackTrace();
					finish();
					return;
				}
			}
			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_hangup_call: // 挂断
			hangupBtn.setEnabled(false);
			// Stops the sound stream whose id setStreamId stored, if the sound pool exists.
			if (soundPool != null) {
				soundPool.stop(streamID);
			}
			// Stopping the chronometer freezes its text at the final duration.
			chronometer.stop();
			// Set before endCall, so it is already true when the end-of-call path reads
			// isEndCallTriggeredByMe.
			endCallTriggerByMe = true;
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			break;
		case R.id.iv_mute: // 静音
			// Each toggle flips its flag, swaps the icon to match, then applies the new value to
			// the audio; the flag is the only record of the current state.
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

	/**
	 * 接通后开始显示通话质量
	 */
	public void onCallAccepted() {
		// Stops a ringtone that may still be playing, and sets monitor before the thread starts,
		// so the thread's first isMonitoring check sees true.
		if (ringtone != null) {
			ringtone.stop();
		}
		monitor = true;
		new Thread(new VideoCallStatsPollRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Cleared before unregistering, so the stats thread can see through isMonitoring that the
		// screen is gone.
		monitor = false;
		EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back ends the call without calling super.onBackPressed, and saves the chronometer text
		// to callDruationText before finish closes the screen.
		EMChatManager.getInstance().endCall();
		callDruationText = chronometer.getText().toString();
		finish();
	}

	/**
	 * 以下静态方法供通话状态监听和它的界面任务访问页面
	 */
	public static TextView getCallStateTextView(VideoCallActivity activity) {
		return activity.callStateTextView;
	}

	public static TextView getMonitorTextView(VideoCallActivity activity) {
		return activity.monitorTextView;
	}

	public static Chronometer getChronometer(VideoCallActivity activity) {
		return activity.chronometer;
	}

	public static ImageView getHandsFreeImage(VideoCallActivity activity) {
		return activity.handsFreeImage;
	}

	public static LinearLayout getIncomingCallLayout(VideoCallActivity activity) {
		return activity.comingBtnContainer;
	}

	public static RelativeLayout getRootLayout(VideoCallActivity activity) {
		return activity.rootContainer;
	}

	public static Handler getHandler(VideoCallActivity activity) {
		return activity.handler;
	}

	public static int getStreamId(VideoCallActivity activity) {
		return activity.streamID;
	}

	public static void setStreamId(VideoCallActivity activity, int streamId) {
		activity.streamID = streamId;
	}

	public static void setHandsfreeState(VideoCallActivity activity, boolean state) {
		activity.isHandsfreeState = state;
	}

	public static boolean isAnswered(VideoCallActivity activity) {
		return activity.isAnswered;
	}

	public static boolean isEndCallTriggeredByMe(VideoCallActivity activity) {
		return activity.endCallTriggerByMe;
	}

	public static boolean isMonitoring(VideoCallActivity activity) {
		return activity.monitor;
	}

	/** 通话记录：对方的id、昵称、头像 */
	public static String getUsername(VideoCallActivity activity) {
		return activity.username;
	}

	public static String getNickname(VideoCallActivity activity) {
		return activity.nickname;
	}

	public static String getFaceUrl(VideoCallActivity activity) {
		return activity.faceUrl;
	}

	public static String getFriendId(VideoCallActivity activity) {
		// Returns the same username as getUsername.
		return activity.username;
	}
}
