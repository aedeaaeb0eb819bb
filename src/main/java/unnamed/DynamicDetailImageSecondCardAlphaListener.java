/*
 * Fades the holder's second image card, dynamicDetailImageCard2, by writing each frame's float
 * value into its alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageSecondCardAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageSecondCardAlphaListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs a float-valued animator for this cast to succeed; a frame value of 0.5 draws the
        // second card half transparent.
        final float alpha = (Float) valueAnimator.getAnimatedValue();
        holder.dynamicDetailImageCard2.setAlpha(alpha);
    }
}
