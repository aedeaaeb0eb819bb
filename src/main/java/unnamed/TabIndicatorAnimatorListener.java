/*
 * Slides the polling screen's tab indicator line while an animation runs: each frame's animated
 * value becomes the line's X translation. The animator must produce Float values, or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.GeneralPollingActivity;

public class TabIndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GeneralPollingActivity activity;

    public TabIndicatorAnimatorListener(final GeneralPollingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float changeValue = (Float) animation.getAnimatedValue();
        GeneralPollingActivity.getIndexLine(activity).setTranslationX(changeValue);
    }
}
