/*
 * Slides the holder's dynamicDetailImageCard along Y, taking the offset in pixels from each frame
 * of a float-valued animator.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageTranslateListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The layout position is untouched, so at 120 the card is drawn 120 pixels lower while it
        // still occupies its original slot for layout.
        final float translation = (Float) valueAnimator.getAnimatedValue();
        holder.dynamicDetailImageCard.setTranslationY(translation);
    }
}
