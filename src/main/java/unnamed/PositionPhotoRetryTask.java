/*
 * TimerTask that, each time its timer fires, posts a PositionPhotoRetryRunnable to the UI thread
 * of the adapter's activity. That runnable reads this task's model, views and timer, and cancels
 * the timer once the model reaches state 3 or 4.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welmenix.adapter.PositionPhotoAdapter;
import com.welmenix.model.ImageModel;

import java.util.Timer;
import java.util.TimerTask;

public class PositionPhotoRetryTask extends TimerTask {

    final PositionPhotoAdapter adapter;
    final ImageModel model;
    final View view;
    final TextView textView;
    final Timer timer;

    public PositionPhotoRetryTask(PositionPhotoAdapter adapter, ImageModel model, View view, TextView textView, Timer timer) {
        this.adapter = adapter;
        this.model = model;
        this.view = view;
        this.textView = textView;
        this.timer = timer;
    }

    @Override
    public void run() {
        // run() executes on the Timer's own thread, so the view changes are posted to the UI
        // thread rather than made here.
        adapter.activity.runOnUiThread(new PositionPhotoRetryRunnable(this));
    }
}
