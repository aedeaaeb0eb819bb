/*
 * Scales the holder's dynamicDetailImageCard uniformly from a float animator; its body matches
 * DynamicDetailImageScaleListener line for line.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.adapter.DynamicDetailImageAdapter;

public class DynamicDetailImageSecondItemScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailImageAdapter adapter;
    final DynamicDetailImageAdapter.DynamicDetailImageHolder holder;

    public DynamicDetailImageSecondItemScaleListener(final DynamicDetailImageAdapter adapter, final DynamicDetailImageAdapter.DynamicDetailImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float scale = (Float) valueAnimator.getAnimatedValue();
        // Setting both axes from one value keeps the card's aspect ratio, and a frame value of 1
        // restores its normal size.
        holder.dynamicDetailImageCard.setScaleX(scale);
        holder.dynamicDetailImageCard.setScaleY(scale);
    }
}
