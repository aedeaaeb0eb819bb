/*
 * Opens a detail screen for a tapped row in the explore list, choosing the branch by the
 * activity's ambitus type. Dynamic rows open DynamicDetailActivity and location rows open
 * PositionMainActivity, each after an analytics event. Taps are ignored for any other type, for
 * the header row and for rows past the accepted bound.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.triphare.PositionMainActivity;
import com.umeng.analytics.MobclickAgent;

public class ExploreDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreDetailActivity activity;

    public ExploreDetailItemClickListener(ExploreDetailActivity activity) {
        this.activity = activity;
    }

    // Position 0 is the list header, so items are read at i - 1
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // flag records whether i passes the bound check against the adapter count.
        boolean flag = false;
        if (ExploreDetailActivity.getAmbitusType(activity) == ExploreDetailActivity.EXPLORE_AMBITUS_DYNAMIC) {
            // With the end tip visible, i must be below the adapter count; without it, i may equal
            // the count.
            if (activity.adapter.getLastTipsVisible()) {
                if (i < activity.adapter.getCount())
                    flag = true;
            } else
            if (i <= activity.adapter.getCount())
                flag = true;
            // Row 0 is skipped even when it is within the bound.
            if (flag && i != 0) {
                MobclickAgent.onEvent(activity, "AAB_1");
                DynamicModel dynamicModel = activity.allDataListItem.get(i - 1);
                // Type 0 dynamics pass their sid as dynamic_id with dynamic_type 3, and any other
                // type passes its tid with dynamic_type 1. Both pass fid as friend_id.
                if (dynamicModel.getTy() == 0) {
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("dynamic_id", dynamicModel.getSid());
                    intent.putExtra("friend_id", dynamicModel.getFid());
                    intent.putExtra("dynamic_type", 3);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("dynamic_id", dynamicModel.getTid());
                    intent.putExtra("friend_id", dynamicModel.getFid());
                    intent.putExtra("dynamic_type", 1);
                    activity.startActivity(intent);
                }
            }
        } else if (ExploreDetailActivity.getAmbitusType(activity) == ExploreDetailActivity.EXPLORE_AMBITUS_LOCATION) {
            // Applies the same bound check, against the position adapter's count and end-tip
            // visibility.
            if (ExploreDetailActivity.getPositionAdapter(activity).isShowLastTipsVisible()) {
                if (i < ExploreDetailActivity.getPositionAdapter(activity).getCount())
                    flag = true;
            } else
            if (i <= ExploreDetailActivity.getPositionAdapter(activity).getCount())
                flag = true;
            if (flag && i != 0) {
                MobclickAgent.onEvent(activity, "AAC_1");
                // Only the psid is passed on to PositionMainActivity.
                PositionModel positionModel = (PositionModel) ExploreDetailActivity.getPositionList(activity).get(i - 1);
                Intent intent = new Intent(activity, PositionMainActivity.class);
                intent.putExtra("psid", positionModel.getPsid());
                activity.startActivity(intent);
                return;
            }
        }
    }

}
