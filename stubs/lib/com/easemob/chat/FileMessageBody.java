// Stand-in for the Easemob chat SDK (com.easemob.chat.FileMessageBody): a message whose content is a file on the
// device (image, voice, video). There is no chat server, so the file is only ever local: fetching it
// (EMChatManager.asyncFetchMessage) succeeds at once and tells the download callback.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

	protected String fileName;
	protected String localUrl;
	protected String remoteUrl;
	protected String secret = "";
	protected EMCallBack downloadCallback;

	protected FileMessageBody() {
	}

	protected FileMessageBody(File file) {
		this.fileName = file.getName();
		this.localUrl = file.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	/** Told by EMChatManager.asyncFetchMessage when the file is there. */
	public void setDownloadCallback(EMCallBack callback) {
		this.downloadCallback = callback;
	}
}
