/*
 * Maps enum constants by ordinal to small case numbers so code can switch on them: message type
 * TXT maps to 1, and the new-message, delivery-ack, read-ack and offline-message events map to 1
 * through 4. Every other constant maps to 0.
 */
package unnamed;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;

// Ordinal lookup tables for switches over EMMessage.Type and EMNotifierEvent.Event
public class MessageEventSwitchMap {

	/**
	 * Each array is sized to its enum's constant count at class load, so every ordinal is a valid
	 * index.
	 */
	public static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];
	public static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event;

	static {
		// If a constant is missing from the library at run time, its NoSuchFieldError is ignored;
		// that slot alone stays 0 and the other assignments still run.
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventDeliveryAck.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventReadAck.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}

}
