/*
 * Starts a queued group of animations once the observed animation ends normally; a cancel first
 * sets a flag, and since nothing resets it, that instance then starts nothing.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;

public class AnimatorSetChainListener extends AnimatorListenerAdapter {
	public AnimatorSetChainListener(AnimatorSet set,
			ArrayList list) {
		this.set = set;
		this.list = list;
	}
	
	@Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    // Starts the queued animations unless this one was cancelled
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int numListeners = list.size();
            for (int i = 0; i < numListeners; ++i) {
                // Every entry of list must be an AnimatorSet.d, or this cast throws
                // ClassCastException.
                AnimatorSet.d listener = (AnimatorSet.d)list.get(i);
                listener.a.start();
                AnimatorSet.a(set).add(listener.a);
            }
        }
    }     

    final AnimatorSet set;
    final ArrayList list;
    /**
     * Set only by onAnimationCancel. The end check needs it because Android calls onAnimationEnd
     * after a cancel too.
     */
    boolean cancelled = false;
}
