/*
 * Reports a click on an address-book row's secondary view to the adapter's item click listener. It
 * sends the row position, an action code and the row's model.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.AdressBookUserListAdapter;
import com.welmenix.model.AddressBookUserModel;

public class AddressBookUserSecondaryClickListener implements View.OnClickListener {

    final AdressBookUserListAdapter adapter;
    final int position;
    final AddressBookUserModel model;

    public AddressBookUserSecondaryClickListener(AdressBookUserListAdapter adapter, int position, AddressBookUserModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // These are the same codes 6 and 7 that AddressBookUserPrimaryClickListener sends, so the
        // item listener gets identical calls from either view. The choice between them follows the
        // hide-section-letters flag at click time.
        if (AdressBookUserListAdapter.getHideSectionLetters(adapter)) {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 6, model);
        } else {
            AdressBookUserListAdapter.getItemClickListener(adapter).onClickItem(position, 7, model);
        }
    }

}
