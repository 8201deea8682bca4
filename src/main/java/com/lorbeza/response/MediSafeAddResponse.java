/*
 * Returns one Integer mediSafeInfoId on a JXResponse, null until set.
 */
package com.lorbeza.response;

public class MediSafeAddResponse extends JXResponse {
	private Integer mediSafeInfoId;

	public Integer getMediSafeInfoId() {
		return mediSafeInfoId;
	}

	public void setMediSafeInfoId(Integer mediSafeInfoId) {
		this.mediSafeInfoId = mediSafeInfoId;
	}
	
}
