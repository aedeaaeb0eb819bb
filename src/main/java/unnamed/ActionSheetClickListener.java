/*
 * Handles taps on the position page's action sheet by button index. Index 0 opens the edit screen
 * with the current detail model. Index 1 requests a share link, and ShareQrCallback shows the
 * result as a QR code; it checks connectivity first and shows a no-internet toast when offline.
 * Index 2 calls removeActivity(-1) on the application and records a cancel event in Umeng
 * analytics. Dismissing the sheet does nothing.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.engine.GetSharePosition1144Engine;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.triphare.PositionMainEditActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ActionSheetClickListener implements ActionSheet.ActionSheetListener {
    /**
     * Package-visible so ShareQrCallback can reach the activity through its parent reference.
     */
    final PositionMainActivity activity;

    public ActionSheetClickListener(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Indexes outside 0–2 match no case and do nothing.
        switch (index) {
            case 0:
                Intent intent = new Intent(activity, PositionMainEditActivity.class);
                intent.putExtra("position_detail_modle", PositionMainActivity.getDetailModel(activity));
                activity.startActivity(intent);
                break;
            case 1:
                if (NetWorkUtils.isNetwork(activity)) {
                    // Without a loaded detail model there is no psid to send, so the request is
                    // skipped and no message is shown.
                    if (PositionMainActivity.getDetailModel(activity) != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("psid", PositionMainActivity.getDetailModel(activity).getPsid());
                        // The response arrives on ShareQrCallback. It reads this same detail model
                        // again to fill in the QR info.
                        GetSharePosition1144Engine.getResult(new ShareQrCallback(ActionSheetClickListener.this), params, activity);
                    }
                } else {
                    ScreenOutput.makeShort(activity, R.string.toast_no_internet);
                }
                break;
            case 2:
                ((TriphareApplication) activity.getApplication()).removeActivity(-1);

                HashMap<String, String> cancelMap = new HashMap<String, String>();
                cancelMap.put("menu", "cancel");
                MobclickAgent.onEvent(activity, "AAJ_6", cancelMap);

                break;
        }
    }
}
