/*
 * Decodes a chat image message's picture in the background and binds it to an ImageView, which
 * becomes clickable once shown. The eight execute arguments are copied into fields, most of them
 * public, and ImageClickListener and FetchMessageRunnable are both constructed with this task.
 * When no picture can be decoded for a failed message, a re-download starts if the network is
 * available.
 */
package com.welmenix.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.welmenix.utils.ImageCacheUtils;
import com.welmenix.utils.NetWorkUtils;

import java.io.File;
import java.util.List;

import unnamed.FetchMessageRunnable;
import unnamed.ImageClickListener;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

	private ImageView iv = null;
	public String thumbPath = null;
	public String filePath = null;
	public String remoteUrl = null;
	public EMMessage message = null;
	public Activity activity;
	EMMessage.ChatType chatType;
	public List<String> imagePaths;

	@Override
	protected Bitmap doInBackground(Object... args) {
		// Expected order: local file path, thumbnail path, remote URL, chat type, ImageView,
		// Activity, message, list of image paths.
		filePath = (String) args[0];
		thumbPath = (String) args[1];
		remoteUrl = (String) args[2];
		chatType = (EMMessage.ChatType) args[3];
		iv = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		imagePaths = (List<String>) args[7];

		// The full local file wins, a sent message falls back to its thumbnail path, and a
		// received message with no local file yields null. Both decodes request 160 by 160.
		File file = new File(filePath);
		if (file.exists()) {
			return ImageUtils.decodeScaleImage(filePath, 160, 160);
		} else if (message.direct == EMMessage.Direct.SEND) {
			return ImageUtils.decodeScaleImage(thumbPath, 160, 160);
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		if (image != null) {
			iv.setImageBitmap(image);
			// The bitmap is cached and the view tagged under filePath even when it was decoded
			// from the thumbnail path.
			ImageCacheUtils.getInstance().put(filePath, image);
			iv.setClickable(true);
			iv.setTag(filePath);
			iv.setOnClickListener(new ImageClickListener(this));
		} else {
			// 如果图片未下载成功且加载失败，则去下载
			if (message.status == EMMessage.Status.FAIL
					&& NetWorkUtils.isNetwork(activity)) {
				// The download runs on a plain thread, and only for a FAIL status with network
				// available. Otherwise the view stays as it was.
				new Thread(new FetchMessageRunnable(this)).start();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
