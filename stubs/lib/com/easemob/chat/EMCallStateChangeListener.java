// Stand-in for the Easemob chat SDK (com.easemob.chat.EMCallStateChangeListener): the states of a voice or video call.
// Calls need a device and a server: the stand-in's calls go CONNECTING, then DISCONNNECTED with ERROR_NORESPONSE.
package com.easemob.chat;

public interface EMCallStateChangeListener {

	enum CallState {
		IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED
	}

	enum CallError {
		ERROR_NONE, ERROR_TRANSPORT, ERROR_INAVAILABLE, REJECTED, ERROR_NORESPONSE, ERROR_BUSY
	}

	void onCallStateChanged(CallState callState, CallError error);
}
