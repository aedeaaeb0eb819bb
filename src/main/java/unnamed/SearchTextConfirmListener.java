/*
 * Confirms the search text: it picks a keyword, posts it on the event bus in a
 * DynamicSearchWhereTextEvent and closes the search screen.
 */
package unnamed;

import android.view.View;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.DynamicSearchWhereTextEvent;
import com.welmenix.triphare.SearchMoreDynamicActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchTextConfirmListener implements View.OnClickListener
{
    SearchMoreDynamicActivity activity;

    public SearchTextConfirmListener(SearchMoreDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(activity, "R_1");
        String text = "";
        // Typed text is used, trimmed, only when isTextChanged is set; otherwise the activity's
        // existing keyword is sent unchanged.
        if(activity.isTextChanged)
        {
            text = activity.editSearchText.getText().toString().trim();
        }
        else
        {
            text = activity.getKeyword();
        }

        BusProvider.getInstance().post(new DynamicSearchWhereTextEvent(text));
        activity.finish();
    }
}
