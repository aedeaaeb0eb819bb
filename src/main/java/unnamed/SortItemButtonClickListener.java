/*
 * Forwards a button click to the item-click delegate's onClickItemButton with the stored position
 * and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortItemButtonClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final int position;

    public SortItemButtonClickListener(SortAdapter sortAdapter, int position) {
        this.adapter = sortAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SortAdapter.getItemClickDelegate(this.adapter).onClickItemButton(this.position, v);
    }
}
