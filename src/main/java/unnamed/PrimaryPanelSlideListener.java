/*
 * Updates each frame of the menu slide. The animated int offset moves the menu layout, and the
 * list is placed at the offset plus the menu's height, so the two move together.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.NothingNewActivity;

public class PrimaryPanelSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final NothingNewActivity activity;

    public PrimaryPanelSlideListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        NothingNewActivity.getMenuLayout(activity).setTranslationY(offset);
        // For example, offset -50 with a menu 120 high moves the list to 70.
        NothingNewActivity.getListView(activity).setTranslationY(
                offset + NothingNewActivity.getMenuLayout(activity).getHeight());
    }
}
