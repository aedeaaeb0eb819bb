/*
 * Handles taps on the friend list according to the activity's titleType. Type 3 opens the tapped
 * friend's page in FriendMainActivity, passing getFid as FRIEND_ID. Any other type logs a
 * "friend_select" Umeng event and toggles the row's selection. Type 4 also relabels the complete
 * button with the selected count.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.FriendMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FriendsListItemClickListener implements AdapterView.OnItemClickListener {
    final AddTogeterFriendsActivity activity;

    public FriendsListItemClickListener(AddTogeterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (activity.titleType) {
            case 3:
                // The row index i is used directly on sourceDateList, so the adapter's rows must
                // be in the same order as that list.
                UserInforModel user = activity.sourceDateList.get(i);
                if (user != null) {
                    Intent intent = new Intent(activity, FriendMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FRIEND_ID", user.getFid());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            // For types other than 3 and 4, only the event is logged and the selection toggled;
            // the button text is left as it was.
            default:

                Map<String, String> map = new HashMap<String, String>();
                map.put("action", "friend_select");
                MobclickAgent.onEvent(activity, "L_12", map);  //好友选择次数
                AddTogeterFriendsActivity.toggleFriendSelection(activity, i);

                switch (activity.titleType) {
                    case 4:
                        // Example: three selected friends give the text 删除(3).
                        AddTogeterFriendsActivity.getCompleteText(activity)
                                .setText("删除(" + AddTogeterFriendsActivity.getSelectedFriends(activity).size()
                                        + ")");
                        break;
                }
                break;
        }
    }
}
