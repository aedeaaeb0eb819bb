/*
 * Sends a click on a reminder row to the adapter's item-click listener with the row position, the
 * fixed item code 13 and the row's model.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicRemindAdapter;
import com.welmenix.model.UserInforMessageModel;

public class DynamicRemindItemTypeThirteenClickListener implements View.OnClickListener {
    final DynamicRemindAdapter adapter;
    final int position;
    final UserInforMessageModel model;

    public DynamicRemindItemTypeThirteenClickListener(final DynamicRemindAdapter adapter, final int position, final UserInforMessageModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(final View view) {
        // The item-click listener is fetched at click time, so one registered after this object
        // was built is still used.
        DynamicRemindAdapter.getItemClickListener(adapter).onClickItem(position, 13, model);
    }
}
