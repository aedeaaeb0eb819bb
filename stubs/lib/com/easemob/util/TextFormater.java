// Stand-in for the Easemob chat SDK (com.easemob.util.TextFormater): a file size as text.
package com.easemob.util;

import java.text.DecimalFormat;

public class TextFormater {

	private TextFormater() {
	}

	/** e.g. 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
	public static String getDataSize(long size) {
		DecimalFormat format = new DecimalFormat("###.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024f) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / 1024f / 1024f) + "MB";
		}
		return format.format(size / 1024f / 1024f / 1024f) + "GB";
	}
}
