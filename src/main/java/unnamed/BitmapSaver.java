/*
 * Runnable that writes a bitmap to directory plus fileName through BitmapUtils.saveFile and
 * reports the outcome to a Handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welmenix.utils.BitmapUtils;

import java.io.IOException;

public final class BitmapSaver implements Runnable {
	final Bitmap bitmap;
	final String directory;
	final String fileName;
	final int quality;
	final Handler handler;

	/**
	 * @param bitmap	被存到本地的bitmap
	 * @param directory	存储的目录(以'/'结尾)
	 * @param fileName  文件名
	 */
	public BitmapSaver(Bitmap bitmap, String directory, String fileName,
					   int quality, Handler handler) {
		this.bitmap = bitmap;
		this.directory = directory;
		this.fileName = fileName;
		this.quality = quality;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			final Message message = new Message();
			// what carries saveFile's return code and obj carries the joined path, so the handler
			// can tell where the file went.
			message.what = BitmapUtils.saveFile(this.bitmap, directory, fileName, quality);
			message.obj = this.directory + this.fileName;
			this.handler.sendMessage(message);
		} catch (IOException e) {
			// On an IOException the handler gets what=-1 with no path.
			this.handler.sendEmptyMessage(-1);
			Log.e("error","存储图片失败!" + e.getMessage());
		} finally {
			// The bitmap is recycled in every outcome, so the caller must not draw or reuse it
			// after handing it to this task.
			if (null != this.bitmap) {
				this.bitmap.recycle();
			}
		}
	}
}
