/*
 * Copies each animated float value onto the button icon's X and Y scale, so the icon grows and
 * shrinks uniformly as the animator runs.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.button.ElasticityButton;

public class ElasticityScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ElasticityButton button;

    public ElasticityScaleUpdater(ElasticityButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {

        // The animator must produce Float values; any other type fails this cast.
        float updateScaleValue = (float) va.getAnimatedValue();

        ElasticityButton.peekButtonIcon(button).setScaleX(updateScaleValue);
        ElasticityButton.peekButtonIcon(button).setScaleY(updateScaleValue);
    }

}
