// Stand-in for the Easemob chat SDK (com.easemob.chat.ImageMessageBody): an image message's file (its thumbnail is the image itself).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

	private String thumbnailUrl;

	public ImageMessageBody(File imageFile) {
		super(imageFile);
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	@Override
	public String toString() {
		return "image:" + fileName;
	}
}
