/*
 * Loads list images off the UI thread and keeps them in a soft-reference cache keyed by list
 * position, and separately shrinks a local image file in place. getImage returns a cached bitmap
 * when the URL stored for that position matches. Otherwise it starts a thread to download, decode
 * and cache the image, then post it to the caller's Handler as a LOAD_IMAGE_FINISH message with
 * the position in arg1, and it returns null meanwhile. The two tables share the position key, so a
 * position reused for a new URL triggers a fresh download. setBitmap measures a file, picks a
 * sample size, decodes it and overwrites the original.
 */
package com.welmenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 处理图片帮助类
 */
public class ImageUtil {
	private static final String TAG = "ImageUtil";

	/**
	 * Value placed in Message.what, so the receiving Handler can tell finished image loads apart
	 * from its other messages.
	 */
	public static final int LOAD_IMAGE_FINISH = 1000;

	/**
	 * Soft references let the garbage collector clear bitmaps under memory pressure, so even a
	 * cache hit needs the null check on wf.get().
	 */
	private static Hashtable<Integer, SoftReference<Bitmap>> weakReference = new Hashtable<Integer, SoftReference<Bitmap>>();

	/**
	 * The url each cached bitmap in weakReference was loaded from, keyed by list position.
	 */
	private static Hashtable<Integer, String> cachedUrls = new Hashtable<Integer, String>();

	/**
	 * 获取图片,如果没有的话就赶紧获取
	 * 
	 * @param url
	 * @param handler
	 * @param position
	 *            provide the coordinates of ImageView
	 * @return
	 */
	public static Bitmap getImage(final String url, final Handler handler,
			final int position) {
		if (weakReference.size() > 0) {
			SoftReference<Bitmap> wf = weakReference.get(position);
			// Positions are reused as list rows scroll, so a cached bitmap counts only when it was
			// loaded from the same URL now being requested.
			if (wf != null && url != null && url.equals(cachedUrls.get(position))) {
				Bitmap bitmap = wf.get();
				if (bitmap != null) {
					Log.e(TAG, "从内容中取");
					return bitmap;
				}
			}
		}
		Log.e(TAG, "从网络中取");
		// Each cache miss starts its own thread, so two calls for one position before the first
		// finishes both download.
		new Thread(new Runnable() {
			public void run() {
				getImageFromNet(url, handler, position);
			}
		}).start();
		return null;
	}

	/**
	 * 发送图片信息
	 * 
	 * @param position
	 * @param handler
	 * @param bitmap
	 */
	private static void sendImage(int position, final Handler handler,
			Bitmap bitmap) {
		// obtainMessage takes a pooled Message already targeted at this handler, so the bitmap is
		// delivered on the handler's own thread.
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		msg.arg1 = position;
		msg.what = LOAD_IMAGE_FINISH;
		handler.sendMessage(msg);
	}

	/**
	 * 从服务器上获取图片
	 * 
	 * @param url
	 * @param handler
	 * @param position
	 */
	private static void getImageFromNet(String url, final Handler handler,
			int position) {
		HttpClient httpClient = null;
		// 获取网络资源
		try {
			HttpGet get = new HttpGet(url);
			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(get);
			int code = response.getStatusLine().getStatusCode();
			// Any non-200 status, like any exception below, caches nothing and sends no message,
			// so the caller never hears back for that position.
			if (code == HttpStatus.SC_OK) {
				InputStream inputStream = response.getEntity().getContent();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size above 1 decodes the image at reduced resolution, cutting its pixel
				// count and memory.
				options.inSampleSize = 3;
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null,
						options);
				weakReference.put(position, new SoftReference<Bitmap>(bitmap));
				cachedUrls.put(position, url);
				sendImage(position, handler, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// A new client is created for every request, so its connection manager is shut
				// down here to release the connection.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 把系统返回的图片数据转换成需要的图片
	 */
	public static void setBitmap(String originPath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		/*
		 * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，返回的bitmap为空，
		 * 但此时调用options.outHeight时，已经包含了图片的高了
		 */
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(originPath, options); // 此时返回的bitmap为空

		/**
		 * 计算缩放比例
		 */
		height = (int) (height * 0.4);
		width = (int) (width * 0.4);

		int h = options.outHeight;
		int w = options.outWidth;
		int be = 1;
		// The larger of the two rounded ratios wins; e.g. a 3000x2000 image against 432x768 gives
		// beWidth 7 and beHeight 3, so be is 7.
		if (w > width || h > height) {
			int beWidth = Math.round((float) w / width);
			int beHeight = Math.round((float) h / height);
			if (beWidth < beHeight) {
				be = beHeight;
			} else {
				be = beWidth;
			}
		}
		options.inSampleSize = be;
		// 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(originPath, options);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encodes as JPEG at quality 100 whatever the source format was, so the rewritten file
		// is always JPEG data.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		File file = new File(originPath);
		BufferedOutputStream bos = null;
		byte[] bs = baos.toByteArray();
		try {
			// The original file is deleted and rewritten at the same path, so the shrunken image
			// replaces it.
			if (file.exists() && file.length() > 0) {
				file.delete();
			}

			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
