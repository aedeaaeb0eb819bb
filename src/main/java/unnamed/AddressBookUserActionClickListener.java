/*
 * Reports a click on an address-book row's action view to the adapter's item click listener. It
 * sends the row position, an action code and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.AdressBookUserListAdapter;

public class AddressBookUserActionClickListener implements View.OnClickListener {

    final AdressBookUserListAdapter adapter;
    final int position;

    public AddressBookUserActionClickListener(AdressBookUserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The code depends on the adapter's hide-section-letters flag at click time. When the flag
        // is true the code is 3; when it is false the code is 4.
        if (AdressBookUserListAdapter.getHideSectionLetters(adapter)) {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 3, v);
        } else {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 4, v);
        }
    }
}
