/*
 * Resolves the app's file root once per instance and builds named subdirectories under it,
 * creating them on each request. The root is the external files directory, or the internal one
 * when that is unavailable. It also copies streams to files, deletes files or whole trees, and
 * checks storage state and installed packages.
 */
package com.welmenix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.x;

/**
 * 文件与目录
 */
public class FileUtils {

	/** 应用文件根目录（以 '/' 结尾） */
	private String rootPath;

	public FileUtils(Context context) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		rootPath = dir.getAbsolutePath() + File.separator;
	}

	private static String mkdirs(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The path is returned even if mkdirs failed, so callers only find out when they write.
		return path;
	}

	/** 图片缓存目录（以 '/' 结尾） */
	public String getImageCachePath() {
		return mkdirs(rootPath + "image/");
	}

	/** 拍照目录（以 '/' 结尾） */
	public String getCameraPath() {
		return mkdirs(rootPath + "camera/");
	}

	/** 安装包目录（以 '/' 结尾） */
	public String getApkFloder() {
		return mkdirs(rootPath + "apk/");
	}

	/**
	 * 把输入流写到 path + fileName
	 */
	public void writeFileToPath(String path, String fileName, InputStream input) {
		if (input == null) {
			return;
		}
		FileOutputStream output = null;
		try {
			mkdirs(path);
			output = new FileOutputStream(new File(path, fileName));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// output is non-null only once the file was opened. A failed copy therefore removes
			// the partial file, while a failed open deletes nothing.
			if (output != null) {
				deleteFile(new File(path, fileName));
			}
		} finally {
			try {
				// The caller's input stream is closed here on every path past the null check.
				input.close();
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除文件或目录（含其中全部文件）
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					// Children are deleted first because File.delete fails on a non-empty
					// directory. listFiles returns null on an I/O error, and that directory is
					// then left in place.
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	/** SD 卡是否存在 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD 卡是否可写 */
	public static boolean sdcardUsable() {
		return isExitsSdcard() && Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * 指定包名的应用是否已安装
	 */
	public static boolean isInstallDesApp(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is turned into false.
			x.app().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
