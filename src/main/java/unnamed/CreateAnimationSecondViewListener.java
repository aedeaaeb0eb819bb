/*
 * Per-frame update for the note view, in the same pattern as the departure view. It starts at the
 * departure x and the screen height at scale 0 and ends at getNoteX and the expanded height at
 * scale 1. The animated value must be a Float.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.CreateActivity;

public class CreateAnimationSecondViewListener implements ValueAnimator.AnimatorUpdateListener {

    private final CreateActivity activity;

    public CreateAnimationSecondViewListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // With a departure x of 500, a note x of 300 and fraction 0.5, x is 500 - 200 * 0.5 = 400.
        float x = CreateActivity.getDepartureX(activity) -
                ((CreateActivity.getDepartureX(activity) - CreateActivity.getNoteX(activity)) * fraction);
        float y = CreateActivity.getScreenHeight(activity) -
                ((CreateActivity.getScreenHeight(activity) - CreateActivity.getExpandedHeight(activity)) * fraction);
        CreateActivity.getNoteView(activity).setTranslationX(x);
        CreateActivity.getNoteView(activity).setTranslationY(y);
        CreateActivity.getNoteView(activity).setScaleX(fraction);
        CreateActivity.getNoteView(activity).setScaleY(fraction);
    }
}
