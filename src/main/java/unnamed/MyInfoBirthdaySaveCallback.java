/*
 * Finishes the birthday save started by the click listener: a failure shows the no-internet toast,
 * a success copies the activity's stored birthday into local preferences.
 */
package unnamed;

import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * Callback for the birthday save.
 */
class MyInfoBirthdaySaveCallback extends HttpRequestCallBack {
    /**
     * The activity is reached through this listener.
     */
    final MyInfoBirthdayClickListener owner;

    MyInfoBirthdaySaveCallback(MyInfoBirthdayClickListener listener) {
        this.owner = listener;
    }

    /**
     * The activity's birthday field and age text were already changed before the request, so on
     * failure only the local preference keeps the old date.
     */
    @Override
    public void onError(Throwable error, boolean cancelled) {
        super.onError(error, cancelled);
        ScreenOutput.makeShort(this.owner.activity, this.owner.activity.getResources().getString(R.string.toast_no_internet));
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The birthday is persisted locally only after the server call succeeds.
        SPUtils.setString(this.owner.activity, SPUtils.PERSIONINFO_BIRTHDAY, MyInfoActivity.getBirthday(this.owner.activity));
    }
}
