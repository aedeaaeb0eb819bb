/*
 * Runs about 100 ms after an animation ends. It clears the animating flag and sets page state 1 on
 * the activity, which it reaches through its owning listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.NothingNewActivity;

/**
 * 动画结束并延迟后重置动画标志和页面状态
 */
class DelayedRefreshHandler implements Handler.Callback {
    final DelayedRefreshAnimatorListener owner;

    @Override
	public boolean handleMessage(Message msg) {
		NothingNewActivity.setAnimating(this.owner.activity, false);
		NothingNewActivity.setPageState(this.owner.activity, 1);
		// Returning false leaves the message unconsumed, so Handler.handleMessage also runs, and a
		// plain Handler does nothing there.
		return false;
	}
	
	DelayedRefreshHandler(DelayedRefreshAnimatorListener listener) {
        this.owner = listener;
    }
}
