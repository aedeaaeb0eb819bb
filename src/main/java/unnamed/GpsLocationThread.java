/*
 * Named thread that runs its own message loop for the tracker object. It creates a Looper, passes
 * it and new listener and handler objects to the tracker, registers the GPS-status and NMEA
 * listeners and a passive location request, and then loops until the Looper quits.
 */
package unnamed;

import android.os.Looper;

import java.util.List;

public final class GpsLocationThread extends Thread {
	final com.aps.y locationTracker;
	
	public GpsLocationThread(com.aps.y tracker, String name) {
		super(name);
		locationTracker = tracker;
	}

	@Override
	public final void run() {
		try {
			// Looper.prepare must run before myLooper and before any handler is created on this
			// thread.
			Looper.prepare();
			com.aps.y.a(locationTracker, Looper.myLooper());
			com.aps.y.a(locationTracker, new com.aps.au(locationTracker));
			// A failure to register the listeners is swallowed, so the handler setup and the
			// location request still run.
			try{
				com.aps.y.e(locationTracker).addGpsStatusListener(com.aps.y.d(locationTracker));
				com.aps.y.e(locationTracker).addNmeaListener(com.aps.y.d(locationTracker));
			}catch(Exception e){	}
			com.aps.y.a(locationTracker, new StringMessageHandler(this));
			// 获取所有可用的位置提供器
			List<String> providers = com.aps.y.e(locationTracker).getAllProviders();
			if (providers != null && providers.contains("gps")) {
				providers.contains("passive");
			}
			try{
				// Asks the passive provider for updates at least 1000 ms apart; the value from l()
				// and the object from f(...) are passed as the remaining arguments.
				com.aps.y.e(locationTracker).requestLocationUpdates("passive", 1000, com.aps.y.l(), com.aps.y.f(locationTracker));
			}catch(Exception e){	}
			// Looper.loop blocks here and processes this thread's messages, so run returns only
			// when the loop quits.
			Looper.loop();
		} catch (Exception e) {
		}
	}
}
