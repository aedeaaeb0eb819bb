/*
 * Handles clicks on one user in the findings screen's new-person list. It opens FriendMainActivity
 * from the adapter's activity, passing the model's fid as FRIEND_ID.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.triphare.FriendMainActivity;

public class NewPersonFriendClickListener implements View.OnClickListener {
    final FindingsActivityLogined.NewPersonItemAdapter adapter;
    final UserInforModel model;
    public NewPersonFriendClickListener(FindingsActivityLogined.NewPersonItemAdapter adapter,
                                         UserInforModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FriendMainActivity.class);
        intent.putExtra("FRIEND_ID", model.getFid());
        adapter.activity.startActivity(intent);
    }
}
