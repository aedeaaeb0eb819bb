/*
 * Keeps one instance, created when the class loads, whose methods forward to the GetFileSizeUtils
 * instance; FormetFileSize forwards to FormatFileSize.
 */
package com.welmenix.util;

import java.io.File;

import com.welmenix.utils.GetFileSizeUtils;

/**
 * 文件大小（旧版）
 */
public class GetFileSizeUtil {

	private static GetFileSizeUtil instance = new GetFileSizeUtil();

	public static GetFileSizeUtil getInstance() {
		return instance;
	}

	public long getFileSize(File f) {
		return GetFileSizeUtils.getInstance().getFileSize(f);
	}

	public String FormetFileSize(long fileS) {
		return GetFileSizeUtils.getInstance().FormatFileSize(fileS);
	}
}
