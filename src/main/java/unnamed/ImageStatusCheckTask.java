/*
 * Timer task that polls an image message's send status. Each run hops to the UI thread through the
 * adapter's activity and hands itself to ImageStatusCheckRunnable. That runnable reads the holder,
 * message and timer fields and cancels the timer once the status is final.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.adapter.IMChatAdapter.ViewHolder;

import java.util.Timer;
import java.util.TimerTask;

public class ImageStatusCheckTask extends TimerTask {

    final IMChatAdapter adapter;

    final ViewHolder holder;

    final EMMessage message;

    final Timer timer;

    public ImageStatusCheckTask(final IMChatAdapter adapter, final ViewHolder holder, final EMMessage message, final Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // java.util.Timer runs tasks on its own background thread, while views may only be changed
        // on the UI thread. That is why each check is posted with runOnUiThread.
        IMChatAdapter.getActivity(adapter).runOnUiThread(new ImageStatusCheckRunnable(this));

    }

}
