// Stand-in for the Easemob chat SDK (com.easemob.EMNotifierEvent): one chat event and its data (a message or a list of them).
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventNewCMDMessage, EventReadAck, EventDeliveryAck, EventOfflineMessage,
		EventConversationListChanged, EventMessageChanged, EventLogout
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
