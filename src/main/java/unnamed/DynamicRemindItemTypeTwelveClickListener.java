/*
 * Reports a reminder-row click to the adapter's item-click listener as code 12 with the stored
 * position and model; it differs from the thirteen variant only in that code.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicRemindAdapter;
import com.welmenix.model.UserInforMessageModel;

public class DynamicRemindItemTypeTwelveClickListener implements View.OnClickListener {
    final DynamicRemindAdapter adapter;
    final int position;
    final UserInforMessageModel model;

    public DynamicRemindItemTypeTwelveClickListener(final DynamicRemindAdapter adapter, final int position, final UserInforMessageModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(final View view) {
        DynamicRemindAdapter.getItemClickListener(adapter).onClickItem(position, 12, model);
    }
}
