// Stand-in for the Easemob chat SDK (com.easemob.exceptions.EaseMobException): a failed chat operation and its error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	protected int errorCode = -1;

	public EaseMobException() {
	}

	public EaseMobException(String message) {
		super(message);
	}

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
