/*
 * Reload button for a failed address-book load. It sets the loading bar to type 1, replacing the
 * error state, and calls loadContacts again on the callback's activity.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.AddressBookUserListActivity;

class AddressBookRetryListener implements View.OnClickListener {
    final AddressBookLoadCallback callback;

    AddressBookRetryListener(AddressBookLoadCallback addressBookLoadCallback) {
        this.callback = addressBookLoadCallback;
    }

    @Override
    public void onClick(final View v) {
        AddressBookUserListActivity.getLoadingBar(callback.activity).updateLoadingType(1);
        AddressBookUserListActivity.loadContacts(callback.activity);
    }
}
