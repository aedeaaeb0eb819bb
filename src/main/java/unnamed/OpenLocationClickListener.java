/*
 * Logs event E_3 and opens the location screen. The extras hold type 2 and a null location.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.triphare.TriphareLocationActivity;
import com.umeng.analytics.MobclickAgent;

public class OpenLocationClickListener implements View.OnClickListener {
    final NothingNewActivity activity;

    public OpenLocationClickListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "E_3");
        Intent intent = new Intent(activity, TriphareLocationActivity.class);
        Bundle bundle = new Bundle();
        // Unlike the note and departure buttons, this one passes an int type instead of
        // create_label.
        bundle.putInt("type", 2);
        bundle.putSerializable("location", null);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
