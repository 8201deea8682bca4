/*
 * Carries only the int receiverID; with no setter call, it reads 0.
 */
package com.lorbeza.request;

public class ReceiverDeleteRequest extends JXRequest{
	/**
	 * 地址id.
	 */
	private int receiverID;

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
}
