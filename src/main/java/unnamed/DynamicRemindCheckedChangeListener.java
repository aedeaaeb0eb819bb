/*
 * Forwards checked-state changes of a reminder row's compound button to the remind adapter's
 * delegate, adding the id of the row's UserInforMessageModel.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welmenix.adapter.DynamicRemindAdapter;
import com.welmenix.model.UserInforMessageModel;

public class DynamicRemindCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DynamicRemindAdapter adapter;
    final UserInforMessageModel model;

    public DynamicRemindCheckedChangeListener(final DynamicRemindAdapter adapter, final UserInforMessageModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for programmatic setChecked calls that change the state as well as for user taps,
        // so setting a row's initial state while this listener is attached also reaches the
        // delegate.
        DynamicRemindAdapter.getDelegate(adapter).onCheckedChanged(buttonView, isChecked, model.getId());
    }
}
