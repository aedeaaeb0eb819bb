/*
 * Applies each frame of a float animation as a uniform scale of the holder's first image card.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageScaleListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float scale = (Float) valueAnimator.getAnimatedValue();
        // X and Y get the same factor, so 0.8 shrinks the card to 80% in both axes around its
        // pivot, which defaults to the view's centre.
        holder.dynamicDetailImageCard.setScaleX(scale);
        holder.dynamicDetailImageCard.setScaleY(scale);
    }
}
