/*
 * Chains two animations: when the first ends, the menu layout becomes visible and the stored
 * ValueAnimator starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.welmenix.triphare.NothingNewActivity;

public class RevealAnimatorListener extends AnimatorListenerAdapter {
    final NothingNewActivity activity;
    final ValueAnimator animator;

    @Override
    public void onAnimationEnd(Animator endedAnimator) {
        super.onAnimationEnd(endedAnimator);
        // Visibility is set before start, so the menu is already showing when the second
        // animator's first update moves it.
        NothingNewActivity.getMenuLayout(this.activity).setVisibility(View.VISIBLE);
        this.animator.start();
    }

    public RevealAnimatorListener(NothingNewActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }
}
