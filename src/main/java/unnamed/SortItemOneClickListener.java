/*
 * Sends the fixed arguments 0 and 1, plus null, to the SortAdapter delegate's onClickItem on every
 * click.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemOneClickListener implements View.OnClickListener {
    final SortAdapter adapter;

    public SortItemOneClickListener(SortAdapter sortAdapter) {
        this.adapter = sortAdapter;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getDelegate(this.adapter).onClickItem(0, 1, null);
    }
}
