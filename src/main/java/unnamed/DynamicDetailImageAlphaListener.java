/*
 * Copies each frame's animated value into the alpha of the holder's first image card, which fades
 * it in or out.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageAlphaListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float-valued animator, such as one built with ofFloat, and an integer
        // animator would throw ClassCastException here; 0 is transparent and 1 is opaque.
        final float alpha = (Float) valueAnimator.getAnimatedValue();
        holder.dynamicDetailImageCard.setAlpha(alpha);
    }
}
