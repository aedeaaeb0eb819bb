/*
 * Task that calls the create screen's initViews and then its startAnimation, in that order, when
 * run.
 */
package unnamed;

import com.welmenix.triphare.CreateActivity;

public class CreateActivityInitRunnable implements Runnable {

    private final CreateActivity activity;

    public CreateActivityInitRunnable(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initViews();
        activity.startAnimation();
    }
}
