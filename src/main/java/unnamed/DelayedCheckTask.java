/*
 * A timer task bound to an owner and an index. It calls a.j on the owner. When that is true, it
 * calls a.c with the index and then a.k if owner.e() is false. Otherwise it calls a.k directly.
 */
package unnamed;

import com.aps.a;

import java.util.TimerTask;

public class DelayedCheckTask extends TimerTask {
	public DelayedCheckTask(final a userLoc, final int index) {
		this.owner = userLoc;
		this.index = index;
	}

	final a owner;
	final int index;

	@Override
	public void run() {

		try {
			if (a.j(this.owner)) {
				a.c(this.owner, this.index);
				if (!this.owner.e()) {
					a.k(this.owner);
					return;
				}
			} else {
				a.k(this.owner);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}
}
