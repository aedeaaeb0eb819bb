/*
 * Handles the choices from the custom share dialog. Option 0 builds a QR-code model of type 1001
 * from the current label's name, icon and id plus the activity's share URL, and opens
 * ShowQRCodeActivity with it. Option 1 logs an analytics event, then calls removeActivity(-1). Any
 * other option does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.model.QRCodeModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.triphare.ShowQRCodeActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LabelFilmShareOptionListener implements UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate{

	final LabelFilmMainActivity activity;
	
	public LabelFilmShareOptionListener(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCustomerShareClick(int option) {
		Map<String, String> eventMap = new HashMap<String, String>();// 事件统计
		switch (option) {
		case 0:
			QRCodeModel qrModel = new QRCodeModel();
			qrModel.setType(1001);
			qrModel.setTt(LabelFilmMainActivity.getLabelInfo(activity).getTgc());
			qrModel.setUrl(activity.shareUrl);
			qrModel.setDes("标签");
			qrModel.setImg(LabelFilmMainActivity.getLabelInfo(activity).getTgic());
			qrModel.setId(LabelFilmMainActivity.getLabelInfo(activity).getTgid());
			Intent it = new Intent(activity, ShowQRCodeActivity.class);
			Bundle b = new Bundle();
			// The model goes along as a Serializable extra under the key qr_code_info, and
			// ShowQRCodeActivity has to read it with the same key.
			b.putSerializable("qr_code_info", qrModel);
			it.putExtras(b);
			activity.startActivity(it);
			break;
		case 1:
			eventMap.clear();
			eventMap.put("menu", "back_to_home");
			// The event is tagged menu=back_to_home before the activity stack call that follows.
			MobclickAgent.onEvent(activity, "AAK_4", eventMap);
			((TriphareApplication) activity.getApplication()).removeActivity(-1);
			break;
		}
	}

}
