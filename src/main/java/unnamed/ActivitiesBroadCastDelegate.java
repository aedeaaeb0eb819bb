/*
 * Handles taps from the broadcast list adapter for an ActivitiesRelationBroadCastView. Each tap
 * logs an analytics event, then starts a screen from the view's host activity. Taps on the nearby
 * section and on the main list read their activity id from two different lists held by the view:
 * the loaded nearby activities and the activity list. A position must therefore index the list of
 * the section it came from.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.adapter.ActivitiesRelationBroadCastAdapter;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.BaseActivity;
import com.welmenix.triphare.PositionWonderfulMoreActivity;
import com.welmenix.views.ActivitiesRelationBroadCastView;
import com.umeng.analytics.MobclickAgent;

public class ActivitiesBroadCastDelegate implements
        ActivitiesRelationBroadCastAdapter.ActivitiesRelationAdapterDelegate {

    final ActivitiesRelationBroadCastView view;

    public ActivitiesBroadCastDelegate(ActivitiesRelationBroadCastView view) {
        this.view = view;
    }

    @Override
    public void onBroadcastNearbyMoreItemClick() {
        // Logs event AAN_6 before opening the more-nearby screen, which receives TYPE 2 as an
        // extra.
        MobclickAgent.onEvent(
                ActivitiesRelationBroadCastView.getActivity(this.view), "AAN_6");
        Intent intent = new Intent(ActivitiesRelationBroadCastView.getActivity(this.view),
                PositionWonderfulMoreActivity.class);
        intent.putExtra("TYPE", 2);
        ActivitiesRelationBroadCastView.getActivity(this.view).startActivity(intent);
    }

    @Override
    public void onBroadcastNearbyItemClick(int position) {
        MobclickAgent.onEvent(
                ActivitiesRelationBroadCastView.getActivity(this.view), "AAN_7");

        // Here the position indexes getLoadedActivities, the nearby list, not the main list. A
        // null entry opens nothing, though the event above is still logged.
        if (ActivitiesRelationBroadCastView.getLoadedActivities(this.view).get(position) != null) {
            Intent intent = new Intent(ActivitiesRelationBroadCastView.getActivity(this.view),
                    ActivityMainActivity.class);
            intent.putExtra("ACTIVITIES_ID", ActivitiesRelationBroadCastView.getLoadedActivities(this.view)
                    .get(position).getAid());
            ActivitiesRelationBroadCastView.getActivity(this.view).startActivity(intent);
        }
    }

    @Override
    public void onBroadcastItemClick(int position) {
        MobclickAgent.onEvent(
                ActivitiesRelationBroadCastView.getActivity(this.view), "AAN_8");

        // Same flow as the nearby click, but it reads from getActivityList, the main list that is
        // filled page by page.
        if (ActivitiesRelationBroadCastView.getActivityList(this.view).get(position) != null) {
            Intent intent = new Intent(ActivitiesRelationBroadCastView.getActivity(this.view),
                    ActivityMainActivity.class);
            intent.putExtra("ACTIVITIES_ID", ActivitiesRelationBroadCastView.getActivityList(this.view)
                    .get(position).getAid());
            ActivitiesRelationBroadCastView.getActivity(this.view).startActivity(intent);
        }
    }

    @Override
    public void onClickNetworkSettings() {
        // The host activity is cast to BaseActivity to open network settings. When the view has no
        // activity, the null check skips the call.
        if (ActivitiesRelationBroadCastView.getActivity(this.view) != null) {
            ((BaseActivity) ActivitiesRelationBroadCastView.getActivity(this.view)).settingsNetwork();
        }

    }

}
