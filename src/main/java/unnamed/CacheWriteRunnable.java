/*
 * Wraps a call to NothingNewActivity.saveCacheOf so that NothingNewMessageHandler can hand a
 * loaded page to the activity's executor instead of writing it inside the handler.
 */
package unnamed;

import com.welmenix.triphare.NothingNewActivity;

import java.util.List;

class CacheWriteRunnable implements Runnable {
    final NothingNewMessageHandler handler;
    final List list;

	@Override
	public void run() {
        NothingNewActivity.saveCacheOf(this.handler.activity, this.list);
	}

    CacheWriteRunnable(NothingNewMessageHandler handler, List list) {
        this.handler = handler;
        this.list = list;
    }
}
