/*
 * On each frame of a ValueAnimator, moves the activity's index line sideways by setting its
 * translationX to the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.MineActivitiesActivity;

public class MineActivitiesTranslateUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	
	final MineActivitiesActivity activity;
	
	public MineActivitiesTranslateUpdateListener(MineActivitiesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an animator built with float values. An int-valued animator would make
		// this throw ClassCastException.
		float value = (Float) animation.getAnimatedValue();
		
		MineActivitiesActivity.getIndexLine(activity).setTranslationX(value);
	}
}
