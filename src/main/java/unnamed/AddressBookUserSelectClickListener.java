/*
 * Reports a selection click on an address-book row to the adapter's item click listener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.AdressBookUserListAdapter;

public class AddressBookUserSelectClickListener implements View.OnClickListener {

    final AdressBookUserListAdapter adapter;
    final int position;

    public AddressBookUserSelectClickListener(AdressBookUserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Code 5 is sent whatever the hide-section-letters flag is, together with the row position
        // and the clicked view.
        AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 5, v);
    }
}
