/*
 * When the button's scale animation ends, restores the icon to full size, cancels the given
 * animator and clears the button's animating flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.welmenix.views.button.ElasticityButton;

public class ElasticityAnimationEndListener extends AnimatorListenerAdapter {

    final ElasticityButton button;
    final ValueAnimator animator;

    public ElasticityAnimationEndListener(ElasticityButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ElasticityButton.peekButtonIcon(button).setScaleX(1f);
        ElasticityButton.peekButtonIcon(button).setScaleY(1f);

        animator.cancel();

        // Cleared after the scale reset and cancel, so the flag stays set until the icon is back
        // at 1.
        ElasticityButton.setAnimating(button, false);
    }

}
