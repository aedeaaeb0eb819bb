/*
 * Decodes a video message's preview image from a local path and binds it to an ImageView with a
 * VideoClickListener, caching the bitmap under that path. If nothing can be decoded, it starts a
 * FetchMessageTask for failed or received messages while the device is connected. The fields are
 * public and both helpers are constructed with this task.
 */
package com.welmenix.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.welmenix.utils.CommonUtils;
import com.welmenix.utils.ImageCacheUtils;

import java.io.File;

import unnamed.FetchMessageTask;
import unnamed.VideoClickListener;

public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {

	private ImageView iv = null;
	public String videoPath = null;
	public Activity activity;
	public EMMessage message;
	public BaseAdapter adapter;
	String thumbUrl = null;

	@Override
	protected Bitmap doInBackground(Object... args) {
		// Argument order: preview path, thumbnail URL, ImageView, Activity, message, adapter.
		// thumbUrl and adapter are only stored here.
		videoPath = (String) args[0];
		thumbUrl = (String) args[1];
		iv = (ImageView) args[2];
		activity = (Activity) args[3];
		message = (EMMessage) args[4];
		adapter = (BaseAdapter) args[5];

		File image = new File(videoPath);
		if (image.exists()) {
			// The decode requests 120 by 120, smaller than the 160 used for chat images.
			return ImageUtils.decodeScaleImage(videoPath, 120, 120);
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		super.onPostExecute(image);

		if (image != null) {
			iv.setImageBitmap(image);

			ImageCacheUtils.getInstance().put(videoPath, image);

			iv.setClickable(true);
			iv.setTag(videoPath);
			iv.setOnClickListener(new VideoClickListener(this));

		} else {
			// 如果图片未下载成功且加载失败，则去下载
			if (message.status == EMMessage.Status.FAIL
					|| message.direct == EMMessage.Direct.RECEIVE) {
				// Unlike LoadImageTask, any received message qualifies, not only a failed one, and
				// the fetch runs as another AsyncTask rather than a plain thread.
				if (CommonUtils.isNetWorkConnected(activity)) {
					new FetchMessageTask(this).execute();
				}
			}
		}
	}

}
