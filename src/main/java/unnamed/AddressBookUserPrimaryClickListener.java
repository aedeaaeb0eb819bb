/*
 * Reports a click on an address-book row's primary view to the adapter's item click listener. It
 * sends the row position, an action code and the row's AddressBookUserModel instead of the view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.AdressBookUserListAdapter;
import com.welmenix.model.AddressBookUserModel;

public class AddressBookUserPrimaryClickListener implements View.OnClickListener {

    final AdressBookUserListAdapter adapter;
    final int position;
    final AddressBookUserModel model;

    public AddressBookUserPrimaryClickListener(AdressBookUserListAdapter adapter, int position, AddressBookUserModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The code is chosen when the click happens: 6 if section letters are hidden, 7 if not.
        // For example, in a list showing letters, a click at position 2 calls onClickItem(2, 7,
        // model).
        if (AdressBookUserListAdapter.getHideSectionLetters(adapter)) {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 6, model);
        } else {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 7, model);
        }
    }
}
