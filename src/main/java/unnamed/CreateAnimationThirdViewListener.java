/*
 * Per-frame update for the check-in view, in the same pattern as the other view animations. It
 * starts at the departure x and the screen height at scale 0 and ends at getCheckInX and the
 * expanded height at scale 1. The animated value must be a Float.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.CreateActivity;

public class CreateAnimationThirdViewListener implements ValueAnimator.AnimatorUpdateListener {

    private final CreateActivity activity;

    public CreateAnimationThirdViewListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        float x = CreateActivity.getDepartureX(activity) -
                ((CreateActivity.getDepartureX(activity) - CreateActivity.getCheckInX(activity)) * fraction);
        // y goes from the screen height at fraction 0 to the expanded height at 1. For example,
        // 1920 and 600 at fraction 0.5 give 1920 - 1320 * 0.5 = 1260.
        float y = CreateActivity.getScreenHeight(activity) -
                ((CreateActivity.getScreenHeight(activity) - CreateActivity.getExpandedHeight(activity)) * fraction);
        CreateActivity.getCheckInView(activity).setTranslationX(x);
        CreateActivity.getCheckInView(activity).setTranslationY(y);
        CreateActivity.getCheckInView(activity).setScaleX(fraction);
        CreateActivity.getCheckInView(activity).setScaleY(fraction);
    }
}
