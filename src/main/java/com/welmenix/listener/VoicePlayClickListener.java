/*
 * Each voice bubble gets its own listener. The static isPlaying and currentPlayListener fields,
 * together with playMsgId on IMChatActivity, track the one clip playing across all of them. A
 * click first stops the current clip: if that clip was this message the click ends there,
 * otherwise this message plays. Sent messages play their local file; received ones play only once
 * downloaded, and a failed download starts VoiceFetchTask. stopPlayVoice and the error path in
 * playVoice reset the same three pieces of shared state.
 */
package com.welmenix.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

import java.io.File;

import unnamed.VoiceCompletionListener;
import unnamed.VoiceFetchTask;

/**
 * Click on a voice message in the chat: plays its file (or stops the one playing), animates the
 * voice icon while it plays and marks a received message as listened. One message plays at a time.
 */
public class VoicePlayClickListener implements View.OnClickListener {

	public EMMessage message;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private AnimationDrawable voiceAnimation = null;
	public MediaPlayer mediaPlayer = null;
	private ImageView readStatusView;
	private Activity activity;
	private EMMessage.ChatType chatType;
	private BaseAdapter adapter;
	private String username;

	/**
	 * Static, so shared by every listener in the process; these must change together with the
	 * activity's playMsgId.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;

	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView readStatusView, BaseAdapter adapter,
			Activity activity, String username) {
		this.message = message;
		// The cast requires a VoiceMessageBody; any other body throws ClassCastException here.
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.readStatusView = readStatusView;
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = activity;
		this.chatType = message.getChatType();
		this.username = username;
	}

	/** For the extracted fetch task. */
	public static BaseAdapter getAdapter(VoicePlayClickListener listener) {
		return listener.adapter;
	}

	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		// Replaces the animation drawable set by showAnimation with the still image for the
		// message's direction.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayListener = null;
		((IMChatActivity) activity).playMsgId = null;
		// Refreshes the list so rows are drawn again with playMsgId now null.
		adapter.notifyDataSetChanged();
	}

	public void playVoice(String filePath) {
		// A missing file returns before any state changes, so the click has no visible effect.
		if (filePath == null || !(new File(filePath).exists())) {
			return;
		}
		((IMChatActivity) activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		audioManager.setMode(AudioManager.MODE_NORMAL);
		// Plays through the speaker on the ring stream, so the ringer volume sets how loud the
		// clip is.
		audioManager.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
			// Shared state is set only after setDataSource and prepare succeed, so a failure there
			// never marks this clip as playing.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();
			// a received message is now listened
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// isAcked is set before the ack is sent and rolled back if sending throws, so
					// a failed ack is sent again on the next play.
					if (!message.isAcked) {
						message.isAcked = true;
						// a group message needs no read ack
						if (chatType != EMMessage.ChatType.GroupChat) {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					message.isAcked = false;
				}
				// The dot is hidden and the message marked listened only while the dot is showing;
				// a null readStatusView leaves the message unmarked.
				if (!message.isListened() && readStatusView != null && readStatusView.getVisibility() == View.VISIBLE) {
					readStatusView.setVisibility(View.INVISIBLE);
					message.setListened(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			isPlaying = false;
			currentPlayListener = null;
			((IMChatActivity) activity).playMsgId = null;
		}
	}

	private void showAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		Drawable drawable = voiceIconView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			voiceAnimation = (AnimationDrawable) drawable;
			voiceAnimation.start();
		}
	}

	@Override
	public void onClick(View v) {
		// Example: with clip A playing, clicking A stops it and returns; clicking B stops A, then
		// plays B.
		if (isPlaying && currentPlayListener != null) {
			String playMsgId = ((IMChatActivity) activity).playMsgId;
			if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		if (message.direct == EMMessage.Direct.SEND) {
			// a sent message plays its local file
			playVoice(voiceBody.getLocalUrl());
		} else {
			// A received message plays only when its status is SUCCESS and the local file exists;
			// INPROGRESS only shows a toast, and FAIL also starts a fetch.
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					playVoice(voiceBody.getLocalUrl());
				}
			} else if (message.status == EMMessage.Status.INPROGRESS) {
				Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
				new VoiceFetchTask(this).execute();
			}
		}
	}
}
