/*
 * Chains two animations. When the menu's hide animation ends, the menu layout is set to GONE and
 * the follow-up animator passed in at construction is started.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.welmenix.triphare.NothingNewActivity;

public class PanelHideAnimatorListener extends AnimatorListenerAdapter {
    final NothingNewActivity activity;
    final ValueAnimator animator;

    public PanelHideAnimatorListener(NothingNewActivity activity, ValueAnimator animator) {
        super();

        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // GONE also takes the menu out of layout before the next animation begins.
        NothingNewActivity.getMenuLayout(activity).setVisibility(View.GONE);
        animator.start();
    }
}
