/*
 * Turns incoming chat messages into alerts: a status-bar notification when the app is in the
 * background, plus vibration and the default notification sound, subject to the SDK's chat options
 * and the phone's ringer mode. init must run first, because every alert uses the context and
 * system services it stores. Messages the SDK reports as silent raise no alert, and sound or
 * vibration less than one second after the last one is skipped.
 */
package com.welmenix.easemob.applib.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.welmenix.triphare.MainTabActivity;
import com.welmenix.triphare.R;

import java.util.List;

import unnamed.VoiceStopThread;

/**
 * 新消息提醒：通知栏提示、声音和震动
 */
public class HXNotifier {

	/**
	 * One fixed id is used for every notification and its PendingIntent, so each new message
	 * replaces the previous entry in the status bar instead of adding another.
	 */
	protected static int notifyID = 525;

	protected Context appContext;
	protected NotificationManager notificationManager = null;
	protected long lastNotifiyTime;
	public Ringtone ringtone = null;
	protected AudioManager audioManager;
	protected Vibrator vibrator;

	public HXNotifier() {
	}

	public HXNotifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this;
	}

	/**
	 * 收到一条新消息
	 */
	public synchronized void onNewMsg(EMMessage message) {
		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		// In the background isForeground is false, which is the only case in which
		// sendNotification posts anything.
		if (!EasyUtils.isAppRunningForeground(appContext)) {
			sendNotification(message, false);
		} else {
			sendNotification(message, true);
		}
		viberateAndPlayTone(message);
	}

	/**
	 * 收到多条（离线）消息，只提示最后一条
	 */
	public synchronized void onNewMesg(List<EMMessage> messages) {
		if (messages == null || messages.size() <= 0) {
			return;
		}
		// Only the last message decides whether to alert, so a silent last message suppresses the
		// alert for the whole batch.
		EMMessage message = messages.get(messages.size() - 1);
		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		sendNotification(message, !EasyUtils.isAppRunningForeground(appContext) ? false : true);
		viberateAndPlayTone(message);
	}

	/**
	 * 发送通知栏提示；应用在前台时只响铃震动，不发通知
	 */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		if (isForeground) {
			return;
		}
		String content = message.getStringAttribute("nn", "") + "  发来一条私信";
		Intent intent = new Intent(appContext, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(appContext.getString(R.string.app_name))
				.setTicker(content)
				.setContentText(content)
				.setContentIntent(pendingIntent);
		notificationManager.notify(notifyID, builder.build());
	}

	/**
	 * 震动并播放提示音，两次提示之间至少间隔一秒
	 */
	public void viberateAndPlayTone(EMMessage message) {
		if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		// Example: messages at 0 ms and 600 ms give one alert, for the first; a message at 1200 ms
		// alerts again.
		if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
			return;
		}
		try {
			// The time is stamped before the ringer and option checks, so even a suppressed alert
			// starts a new one-second window.
			lastNotifiyTime = System.currentTimeMillis();
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				return;
			}
			EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
			if (!chatOptions.getNotifyBySoundAndVibrate()) {
				return;
			}
			if (chatOptions.getNoticedByVibrate()) {
				// Waits 0 ms, vibrates 180 ms, pauses 80 ms, vibrates 120 ms; repeat index -1
				// plays the pattern once.
				long[] pattern = new long[] { 0, 180, 80, 120 };
				vibrator.vibrate(pattern, -1);
			}
			if (chatOptions.getNoticedBySound()) {
				// The ringtone is looked up once and cached in the public field; if no default
				// sound exists, nothing plays and the lookup is tried again next time.
				if (ringtone == null) {
					Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
					if (ringtone == null) {
						return;
					}
				}
				// A tone that is already playing is not restarted.
				if (!ringtone.isPlaying()) {
					ringtone.play();
					// 三秒后停止提示音
					new VoiceStopThread(this).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
