/*
 * Opens the zbar CaptureActivity scanner from the add-trip-friend screen. It first logs the Umeng
 * event "AAL_4", in the same way AddressBookClickListener logs "AAL_3".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.AddTripFriendActivity;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

public class QrScanClickListener implements View.OnClickListener {
    final AddTripFriendActivity activity;

    public QrScanClickListener(AddTripFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "AAL_4");
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
