// Stand-in for the Easemob chat SDK (com.easemob.exceptions.EMNetworkUnconnectedException): no connection for the operation.
package com.easemob.exceptions;

public class EMNetworkUnconnectedException extends EaseMobException {

	public EMNetworkUnconnectedException(String message) {
		super(-1003, message);
	}
}
