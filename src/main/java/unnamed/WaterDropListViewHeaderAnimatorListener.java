/*
 * Switches the water-drop header to its refreshing state when the observed animation ends. It uses
 * the platform android.animation classes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welmenix.views.xlist.WaterDropListViewHeader;

public class WaterDropListViewHeaderAnimatorListener extends AnimatorListenerAdapter {

	public WaterDropListViewHeaderAnimatorListener(
			WaterDropListViewHeader header) {
		this.header = header;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Also runs when the animation is cancelled, because Android calls onAnimationEnd after
		// onAnimationCancel.
		header.updateState(WaterDropListViewHeader.STATE.refreshing);
	}

	final WaterDropListViewHeader header;
	
}
