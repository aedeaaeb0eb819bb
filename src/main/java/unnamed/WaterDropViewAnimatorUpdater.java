/*
 * Passes each animation frame's value to the drop view's updateComleteState. The animator must
 * produce floats, or the Float cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.xlist.WaterDropView;

public class WaterDropViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

	public WaterDropViewAnimatorUpdater(WaterDropView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.updateComleteState((Float)animation.getAnimatedValue());
	}

	final WaterDropView view;
}
