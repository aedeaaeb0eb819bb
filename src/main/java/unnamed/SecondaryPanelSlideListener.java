/*
 * Updates each frame of the action bar slide, the same way as the menu slide. The animated int
 * offset moves the action bar layout, and the list follows below it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.NothingNewActivity;

public class SecondaryPanelSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final NothingNewActivity activity;

    public SecondaryPanelSlideListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        NothingNewActivity.getActionBarLayout(activity).setTranslationY(offset);
        // The list sits one bar height below the bar; for example, offset -40 with a bar 100 high
        // moves the list to 60.
        NothingNewActivity.getListView(activity).setTranslationY(
                offset + NothingNewActivity.getActionBarLayout(activity).getHeight());
    }
}
