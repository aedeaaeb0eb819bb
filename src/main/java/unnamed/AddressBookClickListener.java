/*
 * Opens the address-book user list from the add-trip-friend screen. It first records the Umeng
 * analytics event "AAL_3", so each tap is counted before the new activity starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.AddTripFriendActivity;
import com.welmenix.triphare.AddressBookUserListActivity;
import com.umeng.analytics.MobclickAgent;

public class AddressBookClickListener implements View.OnClickListener {
    final AddTripFriendActivity activity;

    public AddressBookClickListener(AddTripFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "AAL_3");
        Intent intent = new Intent(activity, AddressBookUserListActivity.class);
        activity.startActivity(intent);
    }
}
