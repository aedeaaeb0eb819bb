/*
 * When an animation ends, this schedules an empty message 100 milliseconds later on a new Handler.
 * DelayedResetCallback then clears the activity's animating flag and sets its page state to 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.welmenix.triphare.NothingNewActivity;

public class DelayedResetAnimatorListener extends AnimatorListenerAdapter {
    final NothingNewActivity activity;

    public DelayedResetAnimatorListener(NothingNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        new Handler(new DelayedResetCallback(this)).sendEmptyMessageDelayed(0, 100);
    }
}
