/*
 * Handles message 1 by changing at most one image model's state and then redrawing the whole
 * adapter list; other message codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.adapter.PositionPhotoAdapter;

public class PositionPhotoRefreshHandler extends Handler {

    final PositionPhotoAdapter adapter;

    /**
     * The implicit Handler() constructor binds to the creating thread's Looper, so that thread
     * must have one, as the main thread does.
     */
    public PositionPhotoRefreshHandler(final PositionPhotoAdapter adapter1){
        adapter = adapter1;
    }


    // Resets the first image in state 1 back to state 0
    private void clearUploadingState() {
        for (int i = 0; i < adapter.imageModels.size(); ++i) {
            if (adapter.imageModels.get(i).getState() == 1) {
                adapter.imageModels.get(i).setState(0);
                break;
            }
        }
        // The list is refreshed even when no model was in state 1.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                clearUploadingState();
                break;
        }
    }
}
