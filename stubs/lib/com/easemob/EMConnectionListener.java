// Stand-in for the Easemob chat SDK (com.easemob.EMConnectionListener): told when the chat account connects
// (log in) or disconnects (log out); the stand-in keeps its state on the device.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
