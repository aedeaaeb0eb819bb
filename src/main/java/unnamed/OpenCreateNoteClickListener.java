/*
 * Logs analytics event E_2 and opens the note creation screen with an extras bundle in which
 * create_label and location are both null.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.NothingNewActivity;
import com.umeng.analytics.MobclickAgent;

public class OpenCreateNoteClickListener implements View.OnClickListener {
    final NothingNewActivity activity;

    public OpenCreateNoteClickListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "E_2");
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        Bundle bundle = new Bundle();
        // Null values still add the keys, so the receiver finds both keys present with null
        // values.
        bundle.putSerializable("create_label", null);
        bundle.putSerializable("location", null);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
