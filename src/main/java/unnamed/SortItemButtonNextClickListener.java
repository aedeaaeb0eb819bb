/*
 * Same as SortItemButtonClickListener except that it reports position + 1, so a listener built
 * with 6 reports 7.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemButtonNextClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final int position;

    public SortItemButtonNextClickListener(SortAdapter sortAdapter, int position) {
        this.adapter = sortAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getItemClickDelegate(this.adapter).onClickItemButton(this.position + 1, v);
    }
}
