/*
 * Reads and writes images as JPEG files on disk, as images fetched over HTTP and as in-memory JPEG
 * streams, and hashes a string to hex MD5. The methods keep no state, and only saveImageFile
 * leaves the caller's thread, so getbitmap and saveFile block it on network or disk.
 */
package com.welmenix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.BitmapSaver;

/**
 * 图片读写
 */
public class BitmapUtils {

	/**
	 * 在后台线程把图片存为 directory + fileName，结果交给 handler（见 BitmapSaver）
	 */
	public static void saveImageFile(Bitmap bitmap, String directory, String fileName, int quality, Handler handler) {
		// Each call starts its own thread to run a BitmapSaver built from all five arguments, so
		// this returns before anything is written.
		new Thread(new BitmapSaver(bitmap, directory, fileName, quality, handler)).start();
	}

	/**
	 * 把图片以 JPEG 存为 directory + fileName
	 *
	 * @return 1 成功，0 失败
	 */
	public static int saveFile(Bitmap bitmap, String directory, String fileName, int quality) throws IOException {
		File dir = new File(directory);
		if (!dir.exists()) {
			// The mkdirs result is ignored. If the directory still cannot be made, the
			// FileOutputStream below throws and the IOException reaches the caller.
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return ok ? 1 : 0;
		} finally {
			out.close();
		}
	}

	/**
	 * 下载网络图片
	 */
	public static Bitmap getbitmap(String imageUri) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoInput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		try {
			// decodeStream returns null, not an exception, when the bytes are not a decodable
			// image.
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
			conn.disconnect();
		}
	}

	/**
	 * 图片转为 JPEG 输入流
	 */
	public static InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * 字符串的 MD5（十六进制），用作文件名
	 */
	public static String getHashString(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps each byte in 0..255, so it prints as two hex digits;
				// byte -1 gives "ff". The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// This fallback is the decimal hashCode, which can start with '-'.
			return String.valueOf(key.hashCode());
		}
	}
}
