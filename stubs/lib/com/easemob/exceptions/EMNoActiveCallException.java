// Stand-in for the Easemob chat SDK (com.easemob.exceptions.EMNoActiveCallException): answer/reject with no call in progress.
package com.easemob.exceptions;

public class EMNoActiveCallException extends EaseMobException {

	public EMNoActiveCallException(String message) {
		super(-1002, message);
	}
}
