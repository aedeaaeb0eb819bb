/*
 * Runnable that, when run, asks the phone-binding activity to refresh its countdown state through
 * a static helper.
 */
package unnamed;

import com.welmenix.triphare.BindingPhoneActivity;

public class CountdownRunnable implements Runnable
{
    public CountdownRunnable(BindingPhoneActivity activity)
    {
        this.activity = activity;
    }

    public void run() {
        BindingPhoneActivity.refreshCountdownState(activity);
    }

    final BindingPhoneActivity activity;
}
