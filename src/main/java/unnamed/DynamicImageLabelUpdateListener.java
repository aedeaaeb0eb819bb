/*
 * Drives the label's light icon from an animated float: the value sets the alpha directly, and the
 * scale on both axes is set to 2.5 minus that value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.DynamicImageLabel;

public class DynamicImageLabelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DynamicImageLabel label;
	
	public DynamicImageLabelUpdateListener(DynamicImageLabel label) {
		this.label = label;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float scale = (Float) animator.getAnimatedValue();
		// For example, 0.5 gives scale 2.0 at alpha 0.5, and 1.0 gives scale 1.5 at full alpha, so
		// the icon shrinks as it becomes opaque.
		DynamicImageLabel.lightIconOf(label).setScaleX(2.5f-scale);
		DynamicImageLabel.lightIconOf(label).setScaleY(2.5f-scale);
		DynamicImageLabel.lightIconOf(label).setAlpha(scale);
	}
}
