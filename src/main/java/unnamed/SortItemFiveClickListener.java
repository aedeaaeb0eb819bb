/*
 * Sends the fixed arguments 0 and 5, plus null, to getDelegate's onClickItem. The clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemFiveClickListener implements View.OnClickListener {
    final SortAdapter adapter;

    public SortItemFiveClickListener(SortAdapter sortAdapter) {
        this.adapter = sortAdapter;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getDelegate(this.adapter).onClickItem(0, 5, null);
    }
}
