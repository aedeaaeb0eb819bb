package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

/**
 * Passes a tap on a dynamic's menu icon, with the icon and position, to the dynamic delegate.
 */
public class ActivityMainShowMenuClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainShowMenuClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicShowMenu(v, position);
    }
}
