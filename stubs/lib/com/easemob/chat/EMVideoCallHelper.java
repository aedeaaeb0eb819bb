// Stand-in for the Easemob chat SDK (com.easemob.chat.EMVideoCallHelper): the statistics of the running video call.
// Calls need a device and a server and are never answered here (see EMChatManager), so every figure is 0.
package com.easemob.chat;

public class EMVideoCallHelper {

	private static final EMVideoCallHelper INSTANCE = new EMVideoCallHelper();

	private EMVideoCallHelper() {
	}

	public static EMVideoCallHelper getInstance() {
		return INSTANCE;
	}

	public int getVideoWidth() {
		return 0;
	}

	public int getVideoHeight() {
		return 0;
	}

	public int getVideoTimedelay() {
		return 0;
	}

	public int getVideoFramerate() {
		return 0;
	}

	public int getVideoLostcnt() {
		return 0;
	}

	public int getLocalBitrate() {
		return 0;
	}

	public int getRemoteBitrate() {
		return 0;
	}
}
