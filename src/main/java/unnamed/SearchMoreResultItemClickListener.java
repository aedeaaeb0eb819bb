/*
 * Opens the detail screen for a tapped dynamic search result, choosing the screen and its extras
 * from the model's ty.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.triphare.SearchMoreDynamicActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchMoreResultItemClickListener implements AdapterView.OnItemClickListener
{
    SearchMoreDynamicActivity activity;

    public SearchMoreResultItemClickListener(SearchMoreDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id)
    {
        // position 0 is the list header
        if (p == 0 || p > activity.getDataList().size())
        {
            return;
        }
        // Logs analytics event "R_2" before opening.
        MobclickAgent.onEvent(activity, "R_2");

        DynamicModel model = activity.getDataList().get(p - 1);
        // ty 0 passes sid as dynamic_id with dynamic_type 3; ty 1 passes tid with dynamic_type 1.
        if (model.getTy() == 0)
        {
            Intent intent = new Intent(activity, DynamicDetailActivity.class);
            // Both dynamic cases send fid as friend_id.
            intent.putExtra("friend_id", model.getFid());
            intent.putExtra("dynamic_id", model.getSid());
            intent.putExtra("dynamic_type", 3);
            activity.startActivity(intent);
        }
        else if (model.getTy() == 1)
        {
            Intent intent = new Intent(activity, DynamicDetailActivity.class);
            intent.putExtra("friend_id", model.getFid());
            intent.putExtra("dynamic_id", model.getTid());
            intent.putExtra("dynamic_type", 1);
            activity.startActivity(intent);
        }
        else
        {
            // Any other ty opens the position page, sending fid under the psid key.
            Intent intent = new Intent(activity, PositionMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("psid", model.getFid());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
