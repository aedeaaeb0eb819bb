/*
 * Moves the action bar layout and the list view together while a ValueAnimator runs: the bar
 * shifts by the animated value and the list by that value plus the bar's height, so the list stays
 * just below the bar.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.NothingNewActivity;

public class HeaderTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final NothingNewActivity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer)animator.getAnimatedValue()).intValue();
        NothingNewActivity.getActionBarLayout(this.activity).setTranslationY((float)value);
        // The animator must yield Integer values. For example, a value of -30 with a bar 90 px
        // high puts the bar at -30 and the list at 60.
        NothingNewActivity.getListView(this.activity).setTranslationY((float)(value + NothingNewActivity.getActionBarLayout(this.activity).getHeight()));
    }

    public HeaderTranslationUpdater(NothingNewActivity activity) {
        this.activity = activity;
    }
}
