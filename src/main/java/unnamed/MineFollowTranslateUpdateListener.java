/*
 * On each ValueAnimator frame, sets the follow screen's index line translationX to the animated
 * value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.triphare.MineFollowActivity;

public class MineFollowTranslateUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	
	final MineFollowActivity activity;
	
	public MineFollowTranslateUpdateListener(MineFollowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float-valued animator; an int-valued one would throw
		// ClassCastException.
		float value = (Float) animation.getAnimatedValue();
		
		MineFollowActivity.getIndexLine(activity).setTranslationX(value);
	}
}
