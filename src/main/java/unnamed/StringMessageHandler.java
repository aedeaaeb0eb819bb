/*
 * Handler bound to a GpsLocationThread: message 1 passes its String payload to the object that
 * com.aps.y.d returns for the owner's locationTracker, when that object is non-null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class StringMessageHandler extends Handler {

	private GpsLocationThread owner;

	StringMessageHandler(GpsLocationThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any exception, including a failed String cast, is caught and dropped, and other message
		// codes are ignored.
		try {
			switch (message.what) {
			case 1:
				if (com.aps.y.d(owner.locationTracker) != null)
					com.aps.y.d(owner.locationTracker)
							.a((String) message.obj);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
