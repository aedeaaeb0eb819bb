/*
 * Shrinks a local image for upload. It reads the image size without decoding pixels, picks a
 * power-of-two sample size, decodes at that size and writes a JPEG into the image cache directory
 * from FileUtils.
 */
package com.welmenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩本地图片
 */
public class CompressImageUtils {

	/** 长边最大像素 */
	private static final int MAX_SIDE = 1280;
	/** JPEG 质量 */
	private static final int QUALITY = 80;

	/**
	 * 把 path 的图片缩放到长边不超过 1280 并以 JPEG 存到缓存目录
	 *
	 * @return 压缩后的文件；图片无法读取时为原文件（不存在时为 null）
	 */
	public static File compressLocalPhoto(Context context, String path) {
		File source = new File(path);
		if (!source.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles sample until the long side divided by it, rounded up, is at most 1280. For
		// example, 4000x3000 tries 1, then 2 (2000), then 4 (1000), and stops with sample 4.
		while ((Math.max(options.outWidth, options.outHeight) + sample - 1) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Unreadable files also end here. Bounds decoding leaves outWidth and outHeight at -1, the
		// loop keeps sample 1, and this decode returns null.
		if (bitmap == null) {
			return source;
		}
		File dir = new File(new FileUtils(context).getImageCachePath());
		File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return source;
		} finally {
			bitmap.recycle();
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return target;
	}
}
