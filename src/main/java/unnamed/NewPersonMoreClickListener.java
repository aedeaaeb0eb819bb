/*
 * Handles the more control in the new-person list. It reports event H_15 to MobclickAgent, then
 * opens FriendsListActivity with type 17 from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.triphare.FriendsListActivity;
import com.umeng.analytics.MobclickAgent;

public class NewPersonMoreClickListener implements View.OnClickListener {
    final FindingsActivityLogined.NewPersonItemAdapter adapter;
    public NewPersonMoreClickListener(FindingsActivityLogined.NewPersonItemAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(adapter.activity, "H_15");
        Intent i = new Intent(adapter.activity,FriendsListActivity.class);
        i.putExtra("type", 17);
        adapter.activity.startActivity(i);
    }
}
