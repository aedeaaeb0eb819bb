/*
 * When an animation ends, this schedules DelayedRefreshHandler to run 100 ms later through a new
 * Handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.welmenix.triphare.NothingNewActivity;

public class DelayedRefreshAnimatorListener extends AnimatorListenerAdapter {
    final NothingNewActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // A Handler built without a Looper argument binds to the calling thread's looper, so the
        // callback runs on the thread that ended the animation.
        Handler.Callback callback = new DelayedRefreshHandler(this);
        (new Handler(callback)).sendEmptyMessageDelayed(0, 100L);
    }

    public DelayedRefreshAnimatorListener(NothingNewActivity activity) {
        this.activity = activity;
    }
}
