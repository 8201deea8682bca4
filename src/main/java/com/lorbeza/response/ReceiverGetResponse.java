/*
 * Holds one ReceiverTemplate and a list of ShipMethodTemplate entries, both behind plain
 * accessors.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.domain.ShipMethodTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceiverGetResponse extends JXResponse implements Serializable {

	/**
	 * receiverTemplate is null until set. The ship-method list starts as an empty ArrayList, so
	 * getShipMethodTemplates returns an empty list rather than null unless the setter is given
	 * null.
	 */
	private ReceiverTemplate receiverTemplate;
	/**
	 * 配送方式列表
	 */
	private List<ShipMethodTemplate> shipMethodTemplates = new ArrayList<ShipMethodTemplate>();

	public ReceiverTemplate getReceiverTemplate() {
		return receiverTemplate;
	}

	public void setReceiverTemplate(ReceiverTemplate receiverTemplate) {
		this.receiverTemplate = receiverTemplate;
	}

	public List<ShipMethodTemplate> getShipMethodTemplates() {
		return shipMethodTemplates;
	}

	public void setShipMethodTemplates(List<ShipMethodTemplate> shipMethodTemplates) {
		this.shipMethodTemplates = shipMethodTemplates;
	}
}
