// Stand-in for the Easemob chat SDK (com.easemob.chat.VoiceMessageBody): a voice message's file and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

	private final int length;

	public VoiceMessageBody(File voiceFile, int length) {
		super(voiceFile);
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	@Override
	public String toString() {
		return "voice:" + fileName + ",length:" + length;
	}
}
