/*
 * Applies each animated float to the label layout as both scale and alpha, so size and opacity
 * change in step; at 0.5 the layout is half size and half transparent.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.LabelFoldView;

public class LabelFoldExpandUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LabelFoldView labelFoldView;
    final float pivotOffset;

    public LabelFoldExpandUpdater(LabelFoldView labelFoldView, float pivotOffset) {
        this.labelFoldView = labelFoldView;
        this.pivotOffset = pivotOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {

        float scaleValue = (float) va.getAnimatedValue();

        // A pivot at (offset, -offset) sits beyond the top edge, so scaling also shifts the layout
        // toward that point.
        LabelFoldView.getLabelLayout(labelFoldView).setPivotX(pivotOffset);
        LabelFoldView.getLabelLayout(labelFoldView).setPivotY(-pivotOffset);

        LabelFoldView.getLabelLayout(labelFoldView).setScaleX(scaleValue);
        LabelFoldView.getLabelLayout(labelFoldView).setScaleY(scaleValue);
        LabelFoldView.getLabelLayout(labelFoldView).setAlpha(scaleValue);

    }

}
