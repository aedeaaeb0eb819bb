/*
 * Applies loaded remind messages to DynamicRemindActivity on the looper this handler is created
 * on, switching between the list and the empty view. It clears the activity's loading flag after
 * any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.model.UserInforMessageModel;
import com.welmenix.triphare.DynamicRemindActivity;

import java.util.List;

public class DynamicRemindHandler extends
        Handler {
    final DynamicRemindActivity activity;

    public DynamicRemindHandler(final DynamicRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message param) {
        switch (param.what) {
            // Only what 2 is handled. Its obj is cast unchecked to a list of
            // UserInforMessageModel.
            case 2: {
                List<UserInforMessageModel> messages = (List<UserInforMessageModel>) param.obj;
                // A null or empty list keeps the messages already shown, so the views below
                // reflect the old list.
                if ((messages != null) && (messages.size() > 0)) {
                    DynamicRemindActivity.getMessages(this.activity).clear();
                    DynamicRemindActivity.getMessages(this.activity).addAll(messages);
                    DynamicRemindActivity.getAdapter(this.activity).notifyDataSetChanged();
                }
                if (DynamicRemindActivity.getMessages(this.activity).size() > 0) {
                    DynamicRemindActivity.getListView(this.activity).setVisibility(View.VISIBLE);
                    DynamicRemindActivity.getEmptyView(this.activity).setVisibility(View.GONE);
                } else {
                    DynamicRemindActivity.getListView(this.activity).setVisibility(View.GONE);
                    DynamicRemindActivity.getEmptyView(this.activity).setVisibility(View.VISIBLE);
                }
                DynamicRemindActivity.refreshLastUpdateTime(this.activity);
                break;
            }
            default:
                break;
        }
        // This runs for every what, including unhandled ones, so loading is always reset.
        DynamicRemindActivity.setLoading(this.activity, false);
    }
}
