/*
 * Runs a named background thread with its own Looper. It prepares the looper and passes it, a new
 * Timer and two new listener objects built on the locator to static calls on the locator's class.
 * It then loops until the looper quits. Any exception is caught and the thread simply returns.
 */
package unnamed;

import android.location.GpsStatus;
import android.os.Looper;
import android.telephony.PhoneStateListener;

import java.util.Timer;

public final class LocationThread extends Thread {
    private com.aps.ak locator;

    public LocationThread(com.aps.ak loc, String name) {
        super(name);
        this.locator = loc;
    }

    @Override
    public final void run() {
        try {
            // the listeners registered here receive their callbacks on this thread's looper
            Looper.prepare();
            com.aps.ak.a(locator, Looper.myLooper());
            com.aps.ak.a(locator, new Timer());
            com.aps.ak.a(locator, new CellStateListener(locator, (byte) 0));
            com.aps.ak.a(locator, (PhoneStateListener) com.aps.ak.a(locator));
            com.aps.ak.a(locator, new NmeaStateListener(locator, (byte) 0));
            // This inner catch keeps a failure in this one call from skipping Looper.loop, so the
            // setup done above stays in effect.
            try {
                com.aps.ak.a(locator, (GpsStatus.NmeaListener) com.aps.ak.b(locator));
            } catch (Exception e) {
            }

            // Blocks here, dispatching this thread's messages until its looper is quit.
            Looper.loop();
        } catch (Exception e) {
        }
    }
}
