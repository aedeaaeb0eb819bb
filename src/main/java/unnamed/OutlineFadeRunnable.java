/*
 * Runs one frame of an outline fade timed from the container's start time. Once 500 ms have passed
 * it zeroes the alpha and stops the container. Before that it sets an eased alpha and reposts the
 * container's fade runnable.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.welmenix.views.guide.OutlineContainer;

public class OutlineFadeRunnable implements Runnable {
	final OutlineContainer aim;

	public OutlineFadeRunnable(OutlineContainer aim) {
		this.aim = aim;
	}

	// Fades the outline out over 500 ms, redrawing every 16 ms
	@Override
	public void run() {
		long elapsed = AnimationUtils.currentAnimationTimeMillis() - OutlineContainer.getStartTime(aim);
		if (elapsed >= 500L) {
			OutlineContainer.setOutlineAlpha(aim, 0.0F);
			aim.invalidate();
			aim.stop();
		} else {
			// The division is in float, so fractions survive. For example, 250 ms elapsed gives an
			// input of 0.5 to the interpolator.
			OutlineContainer.setOutlineAlpha(aim, OutlineContainer.getInterpolator(aim).getInterpolation(1.0F - elapsed / 500F));
			aim.invalidate();
			aim.postDelayed(OutlineContainer.getFadeRunnable(aim), 16L);
		}
	}
}
