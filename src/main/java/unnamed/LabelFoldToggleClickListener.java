/*
 * Toggles the fold view's expanded flag on each click and starts one animator and one rotation of
 * the switch image for the new state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.welmenix.views.LabelFoldView;

public class LabelFoldToggleClickListener implements View.OnClickListener {

    final LabelFoldView labelFoldView;

    /**
     * Both animator and rotation pairs are built by the caller and reused for every click.
     */
    final ValueAnimator expandAnimator;
    final RotateAnimation expandRotation;

    final ValueAnimator collapseAnimator;
    final RotateAnimation collapseRotation;

    public LabelFoldToggleClickListener(LabelFoldView labelFoldView, ValueAnimator expandAnimator, RotateAnimation expandRotation,
                                        ValueAnimator collapseAnimator, RotateAnimation collapseRotation) {
        this.labelFoldView = labelFoldView;
        this.expandAnimator = expandAnimator;
        this.expandRotation = expandRotation;
        this.collapseAnimator = collapseAnimator;
        this.collapseRotation = collapseRotation;
    }

    @Override
    public void onClick(View arg0) {
        // When the flag was true it becomes false and the animator and rotation passed as expand
        // run; otherwise the flag becomes true and the ones passed as collapse run.
        if (LabelFoldView.isExpanded(labelFoldView)) {
            LabelFoldView.setExpanded(labelFoldView, false);
            expandAnimator.start();
            LabelFoldView.getSwitchImage(labelFoldView).startAnimation(expandRotation);
        } else {
            LabelFoldView.setExpanded(labelFoldView, true);
            collapseAnimator.start();
            LabelFoldView.getSwitchImage(labelFoldView).startAnimation(collapseRotation);
        }
    }

}
