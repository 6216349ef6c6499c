// Stand-in for the chat SDK (EaseMob): thrown when a call needs a logged-in chat service.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
	private static final long serialVersionUID = 1L;

	public EMServiceNotReadyException(String message) {
		super(message);
	}
}
