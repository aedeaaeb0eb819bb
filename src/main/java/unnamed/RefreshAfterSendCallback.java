/*
 * Send callback that refreshes the adapter whether sending succeeds or fails, and ignores progress
 * reports.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.welmenix.adapter.IMChatAdapter;

public class RefreshAfterSendCallback implements EMCallBack {

    final IMChatAdapter adapter;

    public RefreshAfterSendCallback(final IMChatAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onSuccess() {
        this.adapter.onRefresh();

    }

    @Override
    public void onError(int code, String error) {
        // The same refresh runs on error, so the list reflects the message's new status either
        // way.
        this.adapter.onRefresh();

    }

    @Override
    public void onProgress(int progress, String status) {
    }

}
