package com.lorbeza.response;

import com.renvovia.bean.MediSafeTemplate;

import java.util.List;

/**
 * The template type comes from com.renvovia.bean, not com.lorbeza.domain like the other responses.
 */
public class MediSafeListResponse extends JXResponse {
	private List<MediSafeTemplate> mediSafeList;

	public List<MediSafeTemplate> getMediSafeList() {
		return mediSafeList;
	}

	public void setMediSafeList(List<MediSafeTemplate> mediSafeList) {
		this.mediSafeList = mediSafeList;
	}

}
