/*
 * Carries a mobile number and a product id. The caller's uid, token, device uuid and platform come
 * from the JXRequest constructor.
 */
package com.lorbeza.request;

/**
 * 申请回电请求
 */
public class CallbackAddRequest extends JXRequest {
    private String mobile;
    private Integer productID;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }
}
