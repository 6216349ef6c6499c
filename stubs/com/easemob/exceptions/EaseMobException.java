// Stand-in for the chat SDK (EaseMob): the exception its calls throw, with an error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private static final long serialVersionUID = 1L;
	/** Codes the app compares: network, user exists, no permission. */
	public static final int ERROR_NETWORK = -1001;
	public static final int USER_ALREADY_EXISTS = -1015;
	public static final int NO_PERMISSION = -1021;

	private final int errorCode;

	public EaseMobException(String message) {
		this(-1, message);
	}

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
