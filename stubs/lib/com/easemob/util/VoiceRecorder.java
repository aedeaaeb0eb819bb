// Stand-in for the Easemob chat SDK (com.easemob.util.VoiceRecorder): records a voice message with MediaRecorder
// (AMR) into PathUtil's voice folder, and tells the handler the sound level (what = 0..13) while recording.
// stopRecoding answers the length in seconds, or -1011 when no sound file came out (no microphone / permission).
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {

	private final Handler handler;
	private MediaRecorder recorder;
	private volatile boolean recording;
	private long startTime;
	private String voiceFileName;
	private String voiceFilePath;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	/** Starts recording a voice message for this user; answers the file's path. */
	public String startRecording(String appKey, String toChatUsername, Context context) {
		discardRecording();
		voiceFileName = toChatUsername + System.currentTimeMillis() / 1000 + ".amr";
		voiceFilePath = new File(PathUtil.getInstance().getVoicePath(), voiceFileName).getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioChannels(1);
		recorder.setAudioSamplingRate(8000);
		recorder.setAudioEncodingBitRate(64);
		recorder.setOutputFile(voiceFilePath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			throw new IllegalStateException("cannot record: " + e.getMessage(), e);
		}
		recording = true;
		startTime = System.currentTimeMillis();
		new Thread(new Runnable() {
			public void run() {
				while (recording) {
					try {
						MediaRecorder current = recorder;
						int level = current == null ? 0 : current.getMaxAmplitude() * 13 / 0x7FFF;
						handler.sendEmptyMessage(Math.max(0, Math.min(13, level)));
						Thread.sleep(100);
					} catch (Exception e) {
						return;
					}
				}
			}
		}, "VoiceRecorder").start();
		return voiceFilePath;
	}

	/** Stops and deletes the recording. */
	public void discardRecording() {
		stop();
		if (voiceFilePath != null) {
			new File(voiceFilePath).delete();
		}
	}

	/** Stops recording; the length in seconds, or -1011 when there is no sound file. */
	public int stopRecoding() {
		if (recorder == null) {
			return 0;
		}
		stop();
		File file = voiceFilePath == null ? null : new File(voiceFilePath);
		if (file == null || !file.exists() || file.length() == 0) {
			return -1011;
		}
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	private void stop() {
		recording = false;
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				// stopped before any sound came in
			}
			recorder.release();
			recorder = null;
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	/** The name of the last recording's file. */
	public String getVoiceFileName(String uid) {
		return voiceFileName;
	}
}
