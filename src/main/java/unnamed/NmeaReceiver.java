/*
 * Forwards each raw NMEA sentence from the GPS to a held target, passing its timestamp first and
 * then the sentence text.
 */
package unnamed;

import android.location.GpsStatus;

import com.aps.ak;

public final class NmeaReceiver implements GpsStatus.NmeaListener {

	@Override
	public final void onNmeaReceived(long timestamp, String nmeaString) {
		// Exceptions from either call are caught and dropped so they never reach the location
		// framework.
		try {
			ak.c(target, timestamp);
			ak.a(target, nmeaString);
		} catch (Exception e) {
		}
	}

	private NmeaReceiver(ak target) {
		this.target = target;
	}

	private ak target;

	NmeaReceiver(ak target, byte ignored) {
		this(target);
	}
}
