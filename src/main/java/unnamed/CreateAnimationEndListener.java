/*
 * Animator listener that turns clicks on again when the create screen's animation ends, by calling
 * CreateActivity.setClickEnabled with true. The super call is the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welmenix.triphare.CreateActivity;

public class CreateAnimationEndListener extends AnimatorListenerAdapter {

    private final CreateActivity activity;

    public CreateAnimationEndListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CreateActivity.setClickEnabled(activity, true);
    }
}
