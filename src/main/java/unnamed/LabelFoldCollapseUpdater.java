/*
 * Drives the label layout's scale and alpha from one animated float, so it shrinks or grows and
 * fades together around a fixed pivot.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.LabelFoldView;

public class LabelFoldCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LabelFoldView labelFoldView;
    final float pivotOffset;

    public LabelFoldCollapseUpdater(LabelFoldView labelFoldView, float pivotOffset) {
        this.labelFoldView = labelFoldView;
        this.pivotOffset = pivotOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {

        float scaleValue = (float) va.getAnimatedValue();

        // The pivot is set every frame at (offset, -offset): an offset of 20 places it 20 px right
        // of the left edge and 20 px above the top.
        LabelFoldView.getLabelLayout(labelFoldView).setPivotX(pivotOffset);
        LabelFoldView.getLabelLayout(labelFoldView).setPivotY(-pivotOffset);

        LabelFoldView.getLabelLayout(labelFoldView).setScaleX(scaleValue);
        LabelFoldView.getLabelLayout(labelFoldView).setScaleY(scaleValue);
        LabelFoldView.getLabelLayout(labelFoldView).setAlpha(scaleValue);

    }

}
