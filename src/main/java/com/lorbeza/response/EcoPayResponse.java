/*
 * Payment result holder with string fields for return code and message, version, merchant order
 * id, merchant id, amount, trade time, order id and sign, each with a plain setter and getter.
 */
package com.lorbeza.response;

public class EcoPayResponse extends JXResponse {
	/**
	 * Fields start with capitals, but JavaBeans introspection derives property names from the
	 * accessors, so getRetCode yields retCode, while reflection on fields sees RetCode.
	 */
	private String RetCode; 
	private String RetMsg; 
	private String Version;
	private String MerchOrderId;
	private String MerchantId;
	/**
	 * Kept as a String, so any numeric parsing or comparison happens outside this class.
	 */
	private String Amount;
	private String TradeTime;
	private String OrderId;
	private String Sign;
	public void setRetCode(String RetCode) { 
		this.RetCode = RetCode; 
	} 
	public void setRetMsg(String RetMsg) { 
		this.RetMsg = RetMsg; 
	} 
	public void setVersion(String Version) { 
		this.Version = Version; 
	} 
	public void setMerchOrderId(String MerchOrderId) { 
		this.MerchOrderId = MerchOrderId; 
	} 
	public void setMerchantId(String MerchantId) { 
		this.MerchantId = MerchantId; 
	} 
	public void setAmount(String Amount) { 
		this.Amount = Amount; 
	} 
	public void setTradeTime(String TradeTime) { 
		this.TradeTime = TradeTime; 
	} 
	public void setOrderId(String OrderId) { 
		this.OrderId = OrderId; 
	} 
	public void setSign(String Sign) { 
		this.Sign = Sign; 
	}
	public String getRetCode() { 
		return RetCode; 
	} 
	public String getRetMsg() { 
		return RetMsg; 
	} 
	public String getVersion() { 
		return Version; 
	} 
	public String getMerchOrderId() { 
		return MerchOrderId; 
	} 
	public String getMerchantId() { 
		return MerchantId; 
	} 
	public String getAmount() { 
		return Amount; 
	} 
	public String getTradeTime() { 
		return TradeTime; 
	} 
	public String getOrderId() { 
		return OrderId; 
	} 
	public String getSign() { 
		return Sign; 
	} 


}
