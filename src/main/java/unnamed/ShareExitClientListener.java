/*
 * Client callback for leaving a share platform. Status 200 sets the status label to the given text
 * and toasts success; any other status leaves the label alone and toasts failure with the status
 * appended.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.triphare.MineSettingsShareActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

// 退出共享
public class ShareExitClientListener implements SocializeListeners.SocializeClientListener {

    final MineSettingsShareActivity activity;

    final TextView statusView;
    final String exitText;

    public ShareExitClientListener(MineSettingsShareActivity activity, final TextView statusView,
            final String exitText) {
        this.activity = activity;
        this.statusView = statusView;
        this.exitText = exitText;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        if (status == 200) {
            statusView.setText(exitText);
            Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show();
        } else {
            // Example: status 500 shows the failure text followed by 500.
            Toast.makeText(activity, "退出失败" + status, Toast.LENGTH_SHORT).show();
        }
    }
}
