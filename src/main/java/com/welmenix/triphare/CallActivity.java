/*
 * Base activity for voice and video calls. It tracks who is called, whether the call is incoming
 * and how it ended, and drives ringtone and speaker routing through the AudioManager. At the end
 * it writes a text message describing the call into the local chat store. Subclasses set
 * callingState, callDruationText and isInComingCall while the call runs; saveCallRecord reads them
 * to pick the message direction and wording. onDestroy releases the sound pool, stops a ringing
 * tone, returns the audio mode to normal and unmutes the microphone, so audio state changed during
 * a call does not carry over to the rest of the app.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.umeng.analytics.MobclickAgent;
import com.welmenix.constant.EasemobConstant;
import com.welmenix.utils.SPUtils;

import java.util.UUID;

/**
 * 语音、视频通话页面的基类：通话状态、铃声、扬声器，以及通话结束后在会话中保存一条通话记录
 */
public class CallActivity extends BaseActivity {

	/**
	 * 通话结束时的状态
	 */
	public enum CallingState {
		/**
		 * Any state without its own case in saveCallRecord, here only CANCED, is recorded with the
		 * cancelled text.
		 */
		CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
	}

	/** 0 语音通话，1 视频通话 */
	protected static final int CALL_TYPE_VOICE = 0;
	/**
	 * saveCallRecord treats 0 as voice and every other value as video.
	 */
	protected static final int CALL_TYPE_VIDEO = 1;

	public boolean isInComingCall;
	protected String username;
	/**
	 * Starts as CANCED, so a call torn down before any state change is saved as cancelled.
	 */
	public CallingState callingState = CallingState.CANCED;
	public String callDruationText;
	protected AudioManager audioManager;
	public SoundPool soundPool;
	protected Ringtone ringtone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// Set once in onCreate; every audio method and onDestroy use it.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// soundPool is only released here. It is assigned elsewhere and may still be null.
		if (soundPool != null) {
			soundPool.release();
		}
		if (ringtone != null && ringtone.isPlaying()) {
			ringtone.stop();
		}
		// Resetting mode and mute undoes the setMode calls made by the ring and speaker methods.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setMicrophoneMute(false);
		super.onDestroy();
	}

	/**
	 * 播放拨号音，返回音频流id（用于接通后停止）
	 */
	public int playMakeCallSounds() {
		try {
			// Ringtone mode with the speaker off, unlike playIncomingRingtone, which turns the
			// speaker on.
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(false);
			Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			if (ringtone != null) {
				ringtone.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 is returned in every case, whether or not the tone started. The tone itself is held in
		// ringtone, which onDestroy stops.
		return 0;
	}

	/**
	 * 来电铃声
	 */
	protected void playIncomingRingtone() {
		// Unlike playMakeCallSounds, exceptions here are not caught and reach the caller.
		Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		audioManager.setSpeakerphoneOn(true);
		ringtone = RingtoneManager.getRingtone(this, ringUri);
		// getRingtone returns null when the default ringtone cannot be played; then nothing
		// sounds.
		if (ringtone != null) {
			ringtone.play();
		}
	}

	/**
	 * 打开扬声器
	 */
	public void openSpeakerOn() {
		try {
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}
			// Both speaker methods switch to in-communication mode, so either one ends the
			// ringtone mode set by the ring methods.
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭扬声器
	 */
	public void closeSpeakerOn() {
		try {
			if (audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(false);
			}
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在会话中保存一条通话记录
	 * 
	 * @param callType 0 语音，1 视频
	 * @param user 对方的id
	 * @param name 对方的昵称
	 * @param avatar 对方的头像
	 * @param extra 对方的id（为空时用user）
	 */
	public void saveCallRecord(int callType, String user, String name, String avatar, String extra) {
		// The peer is extra unless it is null or empty. Example: extra "u2", user "u1" gives "u2";
		// extra "" gives "u1".
		String peer = (extra != null && extra.length() > 0) ? extra : user;
		EMMessage message;
		// An outgoing call becomes a sent message with the local user's nickname and avatar as
		// sender attributes and the peer's as recipient. An incoming call becomes a received
		// message from the peer with these roles swapped.
		if (!isInComingCall) {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(peer);
			message.setAttribute(EasemobConstant.HX_ATTRIBUTE_NICK_NAME,
					SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
			message.setAttribute(EasemobConstant.HX_ATTRIBUTE_AVATA,
					SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
			message.setAttribute(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME, name == null ? "" : name);
			message.setAttribute(EasemobConstant.HX_TO_ATTRIBUTE_AVATA, avatar == null ? "" : avatar);
		} else {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(peer);
			message.setTo(SPUtils.getString(this, SPUtils.USERGUID, ""));
			message.setAttribute(EasemobConstant.HX_ATTRIBUTE_NICK_NAME, name == null ? "" : name);
			message.setAttribute(EasemobConstant.HX_ATTRIBUTE_AVATA, avatar == null ? "" : avatar);
			message.setAttribute(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME,
					SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
			message.setAttribute(EasemobConstant.HX_TO_ATTRIBUTE_AVATA,
					SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
		}
		message.setAttribute(EasemobConstant.HX_IS_COSTOMER_EXPRESSION, false);
		String content;
		switch (callingState) {
		case NORMAL:
			// Only NORMAL appends the duration text to the duration label, for example label plus
			// "00:42".
			content = getResources().getString(R.string.call_duration) + callDruationText;
			break;
		case REFUESD:
			content = getResources().getString(R.string.Refused);
			break;
		case BEREFUESD:
			content = getResources().getString(R.string.The_other_party_refused_to_accept);
			break;
		case OFFLINE:
			content = getResources().getString(R.string.The_other_party_is_not_online);
			break;
		case BUSY:
			content = getResources().getString(R.string.The_other_is_on_the_phone_please);
			break;
		case NORESPONSE:
			content = getResources().getString(R.string.The_other_party_did_not_answer_new);
			break;
		case UNANSWERED:
			content = getResources().getString(R.string.did_not_answer);
			break;
		// CANCED falls through to here.
		default:
			content = getResources().getString(R.string.Has_been_cancelled);
			break;
		}
		if (callType == CALL_TYPE_VOICE) {
			message.setAttribute(EasemobConstant.MESSAGE_ATTR_IS_VOICE_CALL, true);
		} else {
			message.setAttribute(EasemobConstant.MESSAGE_ATTR_IS_VIDEO_CALL, true);
		}
		message.addBody(new TextMessageBody(content));
		// A random UUID gives each record its own id, so repeated calls add separate entries.
		message.setMsgId(UUID.randomUUID().toString());
		// Status is set to SUCCESS before saveMessage writes the message to the local store.
		message.status = EMMessage.Status.SUCCESS;
		EMChatManager.getInstance().saveMessage(message);
	}
}
