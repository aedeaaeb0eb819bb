/*
 * Per-frame update that moves and grows the departure view toward its place in the expanded
 * layout. The animated value is used as a fraction from 0 to 1 and is cast to Float, so the
 * animator must produce floats. Scale follows the fraction directly, from 0 to full size.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.CreateActivity;

public class CreateAnimationFirstViewListener implements ValueAnimator.AnimatorUpdateListener {

    private final CreateActivity activity;

    public CreateAnimationFirstViewListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();

        // x runs linearly from getDepartureX at fraction 0 to getItemSpacing at 1. For example,
        // 500 and 100 at fraction 0.25 give 500 - 400 * 0.25 = 400.
        float x = CreateActivity.getDepartureX(activity) -
                ((CreateActivity.getDepartureX(activity) - CreateActivity.getItemSpacing(activity)) * fraction);
        float y = CreateActivity.getScreenHeight(activity) -
                ((CreateActivity.getScreenHeight(activity) - CreateActivity.getExpandedHeight(activity)) * fraction);
        CreateActivity.getDepartureView(activity).setTranslationX(x);
        CreateActivity.getDepartureView(activity).setTranslationY(y);
        CreateActivity.getDepartureView(activity).setScaleX(fraction);
        CreateActivity.getDepartureView(activity).setScaleY(fraction);
    }
}
