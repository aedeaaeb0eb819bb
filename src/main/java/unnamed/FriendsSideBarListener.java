/*
 * Scrolls the friend list to the first friend of the letter touched on the side bar, using the
 * selected-friends adapter's section lookup on the letter's first character. Nothing moves when
 * the adapter is absent or returns -1.
 */
package unnamed;

import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.views.SideBar;

public class FriendsSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final AddTogeterFriendsActivity activity;

    public FriendsSideBarListener(AddTogeterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (AddTogeterFriendsActivity.getSelectedFriendsAdapter(activity) != null) {
            int position = AddTogeterFriendsActivity.getSelectedFriendsAdapter(activity)
                    .getPositionForSection(s.charAt(0));
            if (position != -1) {
                // No offset is added here, unlike the address-book side bar.
                AddTogeterFriendsActivity.getListView(activity).setSelection(position);
            }
        }
    }
}
