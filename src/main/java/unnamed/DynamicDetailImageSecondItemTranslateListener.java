/*
 * Moves the holder's dynamicDetailImageCard vertically by each frame's float value, with the same
 * body as DynamicDetailImageTranslateListener.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageSecondItemTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageSecondItemTranslateListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float translation = (Float) valueAnimator.getAnimatedValue();
        // Translation is an offset in pixels from the laid-out position: 0 puts the card back in
        // place, and a negative value such as -40 lifts it 40 pixels.
        holder.dynamicDetailImageCard.setTranslationY(translation);
    }
}
