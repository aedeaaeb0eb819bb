// Stand-in for the Easemob chat SDK (com.easemob.EMEventListener): receives chat events (new message, acks...).
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
