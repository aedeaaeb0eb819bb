// Stand-in for the Easemob chat SDK (com.easemob.chat.VideoMessageBody): a video message's file, thumbnail, length
// in seconds and file size.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

	private final String localThumb;
	private String thumbnailUrl;
	private final int length;
	private final long fileLength;

	public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
		super(videoFile);
		this.localThumb = thumbPath;
		this.length = length;
		this.fileLength = fileLength;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getLength() {
		return length;
	}

	public long getVideoFileLength() {
		return fileLength;
	}

	@Override
	public String toString() {
		return "video:" + fileName + ",length:" + length;
	}
}
