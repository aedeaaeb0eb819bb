/*
 * Opens an action sheet with a cancel button and a single save option when the QR image is
 * long-pressed.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.R;
import com.welmenix.views.ActionSheet;

//二维码长按下载图片监听
class QRCodeLongClickListener implements View.OnLongClickListener {
	final QRCodeDisplayTask task;
	QRCodeLongClickListener(QRCodeDisplayTask task){
		this.task = task;
	}
	
	@Override
	public boolean onLongClick(View arg0) {
		// The style theme is set on the activity before the sheet is built.
		task.task.activity.setTheme(R.style.ActionSheetStyleIOS7);					
		ActionSheet.createBuilder(task.task.activity, task.task.activity.getSupportFragmentManager())
		.setCancelButtonTitle("取消")
		.setOtherButtonTitles("保存二维码到本地")
		.setCancelableOnTouchOutside(true).setListener(new QRCodeActionListener(this)).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
