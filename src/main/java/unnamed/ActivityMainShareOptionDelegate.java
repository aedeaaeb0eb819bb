/*
 * Carries out the share dialog's custom options on the activity screen by position. Position 0
 * opens the create-activity screen, 1 opens a report form for the current activity, 2 shows a QR
 * code for its share link, and 3 calls the application's removeActivity with -1. Other positions
 * do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.model.QRCodeModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.CreateActivitiesActivity;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.triphare.ShowQRCodeActivity;
import com.welmenix.triphare.TriphareApplication;

import java.util.HashMap;

public class ActivityMainShareOptionDelegate implements
		UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate {

	final ActivityMainActivity activity;

	public ActivityMainShareOptionDelegate(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCustomerShareClick(final int position) {
		HashMap<String, String> pushDataMap = new HashMap<String, String>();
		switch (position) {
		case 0:
			Intent activityCreate = new Intent(activity,
					CreateActivitiesActivity.class);
			activity.startActivity(activityCreate);
			break;
		case 1:
			// 举报
			if (ActivityMainActivity.getActivityModel(activity) != null) {
				Intent reportInfo = new Intent(activity,
						ReportInformationActivity.class);
				reportInfo.putExtra("TYPE", 4);
				reportInfo.putExtra("REPORT_NAME", "@" + ActivityMainActivity.getActivityModel(activity).getAn());
				// The report id is sent empty, and the activity id goes in REPORT_TID instead.
				reportInfo.putExtra("REPORT_ID", "");
				reportInfo.putExtra("REPORT_TID", ActivityMainActivity.getActivityModel(activity).getAid());
				reportInfo.putExtra("REPORT_CONTENT", ActivityMainActivity.getActivityModel(activity).getDc());
				activity.startActivity(reportInfo);
				activity.closeUmengCustomerDialog();
			}
			break;
		case 2:
			// 二维码
			QRCodeModel qrc = new QRCodeModel();
			// This branch needs the activity model to be loaded, because it reads the model
			// directly.
			qrc.setType(1003);
			qrc.setTt(ActivityMainActivity.getActivityModel(activity).getAn());
			// This is the share URL stored when a share link was fetched; if no link was fetched
			// it is still unset.
			qrc.setUrl(activity.shareUrl);
			qrc.setDes("活动");
			qrc.setImg(ActivityMainActivity.getActivityModel(activity).getImg());
			qrc.setId(ActivityMainActivity.getActivityModel(activity).getAid());

			Intent showQrcAct = new Intent(activity,
					ShowQRCodeActivity.class);
			Bundle bundle = new Bundle();
			// The model travels in a Bundle as a Serializable under qr_code_info.
			bundle.putSerializable("qr_code_info",qrc);
			showQrcAct.putExtras(bundle);
			activity.startActivity(showQrcAct);
			break;
		case 3:
			((TriphareApplication) activity.getApplication()).removeActivity(-1);
			break;
		}
	}

}
