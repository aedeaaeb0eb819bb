/*
 * Reacts to the action sheet opened by a long press on the QR code. It reaches the file path and
 * activity through the long-click listener, the display task and the create task in turn.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ActionSheet;

import java.io.File;

//二维码列表框
class QRCodeActionListener implements ActionSheet.ActionSheetListener{
	final QRCodeLongClickListener longClickListener;
	QRCodeActionListener(QRCodeLongClickListener longClickListener){
		this.longClickListener = longClickListener;
	}
	
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			 // The file was already written by QRCodeCreateTask. This broadcast only asks the
			 // media scanner to index it, after which the user is told it was saved.
			 Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

             Uri uri = Uri.fromFile(new File(longClickListener.task.task.filePath));

             intent.setData(uri);

             longClickListener.task.task.activity.sendBroadcast(intent);
			ScreenOutput.makeShort(longClickListener.task.task.activity, "图片已保存至本地");
			break;

		default:
			break;
		}
	}

}
