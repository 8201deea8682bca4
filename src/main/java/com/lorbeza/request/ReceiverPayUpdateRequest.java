/*
 * Groups a receiverID with paymentMethodID, shipMethodID, sendTimeInfo and splitType. All are
 * primitive ints that read 0 until set.
 */
package com.lorbeza.request;

import java.io.Serializable;

public class ReceiverPayUpdateRequest extends JXRequest implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
	 * If JXRequest is not Serializable, its fields are not written and are rebuilt by its no-arg
	 * constructor.
	 */
	private static final long serialVersionUID = -2190842618354514815L;
	/**
	 * 地址id.
	 */
	private int receiverID;
	/**
	 * 支付方式ID
	 */
	private int paymentMethodID;
	/**
	 * 配送方式ID
	 */
	private int shipMethodID;
	/**
	 * 送货时间信息
	 */
	private int sendTimeInfo;

	private int splitType;

	public int getSplitType() {
		return splitType;
	}

	public void setSplitType(int splitType) {
		this.splitType = splitType;
	}

	/**
	 * 取得地址id.
	 * 
	 * @return receiverID
	 */
	public int getReceiverID() {
		return this.receiverID;
	}

	/**
	 * 设置地址id.
	 */
	public void setReceiverID(int receiverID) {
		this.receiverID = receiverID;
	}

	public int getPaymentMethodID() {
		return paymentMethodID;
	}

	public void setPaymentMethodID(int paymentMethodID) {
		this.paymentMethodID = paymentMethodID;
	}

	public int getShipMethodID() {
		return shipMethodID;
	}

	public void setShipMethodID(int shipMethodID) {
		this.shipMethodID = shipMethodID;
	}

	public int getSendTimeInfo() {
		return sendTimeInfo;
	}

	public void setSendTimeInfo(int sendTimeInfo) {
		this.sendTimeInfo = sendTimeInfo;
	}
}
