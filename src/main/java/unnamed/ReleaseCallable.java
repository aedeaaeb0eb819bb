/*
 * Runs a sequence of calls on target while holding its monitor, so other code synchronized on
 * target cannot interleave; call() always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ReleaseCallable implements Callable {

    final com.aps.g target;

    public ReleaseCallable(com.aps.g target) {
        this.target = target;
    }

    @Override
    public Object call() throws Exception {
        return runLocked();
    }

    public Void runLocked() throws Exception {
        synchronized (target) {
            if (com.aps.g.a(target) != null) {
                com.aps.g.b(target);
                // d and a(target, 0) run only when a(target) was non-null and c(target) returns
                // true.
                if (com.aps.g.c(target)) {
                    com.aps.g.d(target);
                    com.aps.g.a(target, 0);
                }
            }
            return null;
        }
    }

}
