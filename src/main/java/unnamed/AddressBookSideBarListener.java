/*
 * Jumps the address-book list to the first contact of the letter touched on the side bar. Only the
 * first character of the letter is used. Nothing scrolls when the adapter is absent or returns -1.
 */
package unnamed;

import com.welmenix.triphare.AddressBookUserListActivity;
import com.welmenix.views.SideBar;

public class AddressBookSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final AddressBookUserListActivity activity;

    public AddressBookSideBarListener(AddressBookUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(final String s) {
        if (AddressBookUserListActivity.getUserAdapter(activity) != null) {
            final int position = AddressBookUserListActivity.getUserAdapter(activity).getPositionForSection(s.charAt(0));
            if (position != -1) {
                // The selection lands one row past the section position, unlike
                // FriendsSideBarListener, which uses the position unchanged.
                AddressBookUserListActivity.getUserListView(activity).setSelection(position + 1);
            }
        }
    }
}
