/*
 * An immutable event whose success flag is fixed at construction and read through isSuccess.
 */
package com.renvovia.bean;

/**
 * Posted when a phone number was bound to the account.
 */
public class BindingPhoneCompletedEvent {
	private boolean success;

	public BindingPhoneCompletedEvent(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
