// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatOptions): notification and receipt settings of the chat.
package com.easemob.chat;

/**
 * Holds receipt and notification flags, all true at start, and two listeners; the setters only
 * store values, and nothing here reads the receipt flags or listeners.
 */
public class EMChatOptions {

	private boolean requireAck = true;
	private boolean requireDeliveryAck = true;
	private boolean notifyBySoundAndVibrate = true;
	private boolean noticedBySound = true;
	private boolean noticedByVibrate = true;
	private boolean useSpeaker = true;
	private OnMessageNotifyListener notifyListener;
	private OnNotificationClickListener notificationClickListener;

	public void setRequireAck(boolean requireAck) {
		this.requireAck = requireAck;
	}

	public void setRequireDeliveryAck(boolean requireDeliveryAck) {
		this.requireDeliveryAck = requireDeliveryAck;
	}

	public boolean getNotifyBySoundAndVibrate() {
		return notifyBySoundAndVibrate;
	}

	public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate) {
		this.notifyBySoundAndVibrate = notifyBySoundAndVibrate;
	}

	public boolean getNoticedBySound() {
		return noticedBySound;
	}

	public void setNoticeBySound(boolean noticedBySound) {
		this.noticedBySound = noticedBySound;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setUseSpeaker(boolean useSpeaker) {
		this.useSpeaker = useSpeaker;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		this.notifyListener = listener;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		this.notificationClickListener = listener;
	}
}
