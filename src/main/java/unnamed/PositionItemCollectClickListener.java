/*
 * Forwards a click on a PositionItemAdapter item's collect control to the delegate, passing both
 * the item position and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionItemAdapter;

public class PositionItemCollectClickListener implements View.OnClickListener {

    PositionItemAdapter adapter;
    final int position;

    public PositionItemCollectClickListener(final PositionItemAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onClickCollectButton(position, view);
    }
}
