/*
 * Carries only an int mediSafeInfoId, which reads 0 until its setter runs.
 */
package com.lorbeza.request;

public class MediSafeDelRequest extends JXRequest{

	private int mediSafeInfoId;

	public int getMediSafeInfoId() {
		return mediSafeInfoId;
	}

	public void setMediSafeInfoId(int mediSafeInfoId) {
		this.mediSafeInfoId = mediSafeInfoId;
	}
	
	
}
