/*
 * Send callback that mirrors a message's send progress on its row's progress bar. A progress
 * report shows the bar. Success hides it and refreshes the list through SendSuccessRunnable, and
 * an error hides it through SendErrorRunnable.
 */
package unnamed;

import android.view.View;

import com.easemob.EMCallBack;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.adapter.IMChatAdapter.ViewHolder;

public class MessageSendCallback implements EMCallBack {

    final IMChatAdapter adapter;

    final ViewHolder holder;

    public MessageSendCallback(final IMChatAdapter adapter, final ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // Every callback is posted with runOnUiThread, so view changes happen on the UI thread
        // whichever thread calls back.
        IMChatAdapter.getActivity(adapter).runOnUiThread(new SendSuccessRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        // The progress and status values are ignored; each progress report only makes the bar
        // visible.
        IMChatAdapter.getActivity(adapter).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // The code and message are not used, and no error icon is shown on this path.
        IMChatAdapter.getActivity(adapter).runOnUiThread(new SendErrorRunnable(this));
    }

}
