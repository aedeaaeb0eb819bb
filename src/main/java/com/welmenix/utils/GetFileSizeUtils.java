/*
 * Sums sizes in bytes, recursing through directories, and formats a byte count with two decimals
 * in 1024-based units. The one shared instance holds no state.
 */
package com.welmenix.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小
 */
public class GetFileSizeUtils {

	private static GetFileSizeUtils instance = new GetFileSizeUtils();

	public static GetFileSizeUtils getInstance() {
		return instance;
	}

	/**
	 * 文件或目录（递归）大小，字节
	 */
	public long getFileSize(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (!f.isDirectory()) {
			return f.length();
		}
		long size = 0;
		File[] files = f.listFiles();
		// listFiles returns null on an I/O error, so that directory counts as 0.
		if (files != null) {
			for (File child : files) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * 字节数转为 B、K、M、G
	 */
	public String FormatFileSize(long fileS) {
		// "#.00" always prints two decimals: 512 gives "512.00B" and 1536 gives "1.50K".
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileS == 0) {
			return "0B";
		} else if (fileS < 1024) {
			return df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "M";
		}
		return df.format((double) fileS / 1073741824) + "G";
	}
}
