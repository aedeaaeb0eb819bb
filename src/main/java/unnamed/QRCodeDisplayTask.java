/*
 * Runs on the UI thread once the QR file is written. It hides the logo and progress views, shows
 * the bitmap decoded from the file and attaches the long-press handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.welmenix.triphare.ShowQRCodeActivity;

//二维码生成后更新界面
class QRCodeDisplayTask implements Runnable {
	final QRCodeCreateTask task;
	
	QRCodeDisplayTask(QRCodeCreateTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		ShowQRCodeActivity.getLogoImage(task.activity).setVisibility(View.GONE);
		ShowQRCodeActivity.getProgressWave(task.activity).setVisibility(View.GONE);
		Bitmap bmp = BitmapFactory.decodeFile(task.filePath);
		ShowQRCodeActivity.getQrImage(task.activity).setImageBitmap(bmp);
		// The listener keeps this task so that it can later reach the activity and the file path.
		ShowQRCodeActivity.getQrImage(task.activity).setOnLongClickListener(new QRCodeLongClickListener(this));
	}
}
