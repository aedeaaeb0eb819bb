/*
 * Derives local file paths for downloaded images from their remote URLs. Every file goes into
 * PathUtil's image directory, named with the text after the last slash.
 */
package com.welmenix.utils;

import com.easemob.util.PathUtil;

/**
 * 图片工具方法
 */
public class ImageUtils {
	/**
	 * 根据网络路径得到本地图片路径
	 * @param remoteUrl
	 * @return
	 */
	public static String getImagePath(String remoteUrl) {
		// When there is no slash, lastIndexOf gives -1 and the whole string is used as the name,
		// so "a/b/pic.jpg" yields "pic.jpg".
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
		return path;

	}
	
	/**
	 * 根据网络路径得到本地缩略图路径
	 * @param thumbRemoteUrl
	 * @return
	 */
	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
		// The "th" prefix, as in "thpic.jpg", keeps a thumbnail from sharing a path with the full
		// image.
		String path = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbImageName;
		return path;
	}
}
