/*
 * Moves the menu layout and the list view together while a ValueAnimator runs: the menu shifts by
 * the animated value and the list by that value plus the menu's height, so the list stays just
 * below the menu.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.NothingNewActivity;

public class FooterTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final NothingNewActivity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt, or this
        // cast throws ClassCastException.
        int value = ((Integer)animator.getAnimatedValue()).intValue();
        NothingNewActivity.getMenuLayout(this.activity).setTranslationY((float)value);
        // With a value of -40 and a menu 120 px high, the menu moves to -40 and the list to 80.
        NothingNewActivity.getListView(this.activity).setTranslationY((float)(value + NothingNewActivity.getMenuLayout(this.activity).getHeight()));
    }

    public FooterTranslationUpdater(NothingNewActivity activity) {
        this.activity = activity;
    }
}
