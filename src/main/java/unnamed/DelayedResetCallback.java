/*
 * The delayed step of DelayedResetAnimatorListener. It ignores the message, reaches the activity
 * through that listener, clears the animating flag, sets page state 0 and returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.NothingNewActivity;

class DelayedResetCallback implements Handler.Callback {
    final DelayedResetAnimatorListener parent;

    DelayedResetCallback(DelayedResetAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean handleMessage(Message msg) {
        NothingNewActivity.setAnimating(this.parent.activity, false);
        NothingNewActivity.setPageState(this.parent.activity, 0);
        return false;
    }
}
