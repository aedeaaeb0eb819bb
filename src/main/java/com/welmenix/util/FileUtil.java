/*
 * Passes file deletion straight to FileUtils.deleteFile under an older class name.
 */
package com.welmenix.util;

import java.io.File;

import com.welmenix.utils.FileUtils;

/**
 * 文件操作（旧版）
 */
public class FileUtil {

	public static void deleteFile(File file) {
		FileUtils.deleteFile(file);
	}
}
