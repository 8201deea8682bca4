/*
 * Response type returning a shipping fee as a BigDecimal together with a description string.
 */
package com.lorbeza.response;

import java.math.BigDecimal;

public class DeliveryCalculateResponse extends JXResponse {
	/**
	 * No initializer, so it is null until set, unlike the zero-initialized fees in
	 * CartListGetResponse.
	 */
	private BigDecimal shipFee ;
	
	private String desc;

	public BigDecimal getShipFee() {
		return shipFee;
	}

	public void setShipFee(BigDecimal shipFee) {
		this.shipFee = shipFee;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
