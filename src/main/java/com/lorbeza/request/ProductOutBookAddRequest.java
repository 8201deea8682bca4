/*
 * Carries an out-of-stock registration: a product id and a quantity, along with a user name,
 * mobile and message, on top of JXRequest's session fields.
 */
package com.lorbeza.request;

/**
 * 缺货登记请求
 */
public class ProductOutBookAddRequest extends JXRequest {
    private Integer productID;
    /**
     * This quantity is an Integer, unlike the int quantity in CartQuantityUpdateRequest, so an
     * unset value stays null instead of becoming 0.
     */
    private Integer quantity;
    private String userName;
    private String mobile;
    private String message;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
