/*
 * Handles taps from the ActivitiesRelationAdapter for an ActivitiesRelationView. An item tap opens
 * ActivityMainActivity for that row's activity, and the network button opens settings through the
 * host BaseActivity. Unlike the broadcast delegate, it logs no analytics event.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.adapter.ActivitiesRelationAdapter;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.BaseActivity;
import com.welmenix.views.ActivitiesRelationView;

public class ActivitiesRelationDelegate implements
        ActivitiesRelationAdapter.ActivitiesRelationAdapterDelegate {

    final ActivitiesRelationView view;

    public ActivitiesRelationDelegate(ActivitiesRelationView view) {
        this.view = view;
    }

    @Override
    public void onBroadcastItemClick(int position) {
        // A null entry at the position opens nothing. Otherwise the entry's getAid is passed as
        // ACTIVITIES_ID.
        if (ActivitiesRelationView.getActivityList(this.view).get(position) != null) {
            Intent intent = new Intent(ActivitiesRelationView.getActivity(this.view),
                    ActivityMainActivity.class);
            intent.putExtra("ACTIVITIES_ID", ActivitiesRelationView.getActivityList(this.view)
                    .get(position).getAid());
            ActivitiesRelationView.getActivity(this.view).startActivity(intent);
        }

    }

    @Override
    public void onClickNetworkSettings() {
        if (ActivitiesRelationView.getActivity(this.view) != null) {
            ((BaseActivity) ActivitiesRelationView.getActivity(this.view)).settingsNetwork();
        }
    }
}
