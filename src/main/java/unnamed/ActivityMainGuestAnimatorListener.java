/*
 * Moves the guest screen's index line with a running ValueAnimator by setting its X translation to
 * each animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.ActivityMainGuestActivity;

public class ActivityMainGuestAnimatorListener implements
		ValueAnimator.AnimatorUpdateListener {

	final ActivityMainGuestActivity activity;

	public ActivityMainGuestAnimatorListener(
			final ActivityMainGuestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs the animator to produce Float values; any other type throws
		// ClassCastException.
		float translateX = (Float) animation.getAnimatedValue();
		ActivityMainGuestActivity.getIndexLine(activity).setTranslationX(translateX);
	}

}
