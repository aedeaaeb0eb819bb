/*
 * Logs event E_1 and opens the departure creation screen. Like the note button, it passes an
 * extras bundle with null create_label and location entries.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.NothingNewActivity;
import com.umeng.analytics.MobclickAgent;

public class OpenDepartureClickListener implements View.OnClickListener {
    final NothingNewActivity activity;

    public OpenDepartureClickListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "E_1");
        Intent intent = new Intent(activity,
                CreateDepartureActivity.class);
        Bundle bundle = new Bundle();
        // Both keys are present with null values, so reading either one returns null.
        bundle.putSerializable("create_label", null);
        bundle.putSerializable("location", null);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
