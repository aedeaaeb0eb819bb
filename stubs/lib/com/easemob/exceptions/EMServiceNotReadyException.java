// Stand-in for the Easemob chat SDK (com.easemob.exceptions.EMServiceNotReadyException): a call was asked for while not logged in.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {

	public EMServiceNotReadyException(String message) {
		super(-1001, message);
	}
}
