package unnamed;

import com.welmenix.easemob.TriphareHXSDKHelper;

/**
 * Holds the chat helper whose context ValueToastReceiver shows its toasts in.
 */
class ValueToastOwner {
	final TriphareHXSDKHelper helper;

	ValueToastOwner(TriphareHXSDKHelper helper) {
		this.helper = helper;
	}
}
