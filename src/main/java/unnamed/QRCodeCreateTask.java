/*
 * Builds a 512 by 512 QR image of content with the launcher icon and writes it to filePath. On
 * success it hands display to QRCodeDisplayTask on the UI thread. On failure the screen is not
 * changed.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.welmenix.triphare.R;
import com.welmenix.triphare.ShowQRCodeActivity;
import com.welmenix.zxing.QRCodeUtils;

//生成二维码
public class QRCodeCreateTask implements Runnable {
	final ShowQRCodeActivity activity;
	final String content;
	final String filePath;
	
	public QRCodeCreateTask(ShowQRCodeActivity activity,String content,String filePath){
		this.activity = activity;
		this.content = content;
		this.filePath = filePath;
	}
	
	@Override
	public void run() {
		if(QRCodeUtils.createQRImage(content, 512, 512, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher), filePath)){
			activity.runOnUiThread(new QRCodeDisplayTask(this));
		}
	}
}
