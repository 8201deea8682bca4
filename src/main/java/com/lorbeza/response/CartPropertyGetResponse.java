/*
 * Cart settings for invoice text, invoice type, send time, split type, payment method and shipping
 * method, each with a plain getter and setter.
 */
package com.lorbeza.response;

public class CartPropertyGetResponse extends JXResponse{
	
	/**
	 * Starts as an empty string, not null.
	 */
	private String invoice = "";
	private short invoiceType = 0;
	/**
	 * The only short field without an initializer; Java defaults it to 0.
	 */
	private short sendTimeInfo; 
	/**
	 * Defaults to 1, unlike the other short fields, which start at 0.
	 */
	private short splitType = 1;
	private short paymentMethodID = 0;
	private short shipMethodID = 0;
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public short getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(short invoiceType) {
		this.invoiceType = invoiceType;
	}
	public short getSendTimeInfo() {
		return sendTimeInfo;
	}
	public void setSendTimeInfo(short sendTimeInfo) {
		this.sendTimeInfo = sendTimeInfo;
	}
	public short getSplitType() {
		return splitType;
	}
	public void setSplitType(short splitType) {
		this.splitType = splitType;
	}
	public short getPaymentMethodID() {
		return paymentMethodID;
	}
	public void setPaymentMethodID(short paymentMethodID) {
		this.paymentMethodID = paymentMethodID;
	}
	public short getShipMethodID() {
		return shipMethodID;
	}
	public void setShipMethodID(short shipMethodID) {
		this.shipMethodID = shipMethodID;
	}

}
