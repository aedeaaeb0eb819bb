/*
 * Scrolls the create-activities scroll view to its bottom when run; fullScroll with
 * View.FOCUS_DOWN moves to the end of the content.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateActivitiesActivity;

public class CreateActivityScrollDownRunnable implements Runnable {

    private final CreateActivitiesActivity activity;

    public CreateActivityScrollDownRunnable(CreateActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateActivitiesActivity.getScrollView(activity).fullScroll(View.FOCUS_DOWN);
    }
}
