/*
 * Carries a coupon code and its pass. The caller's uid and token are copied by JXRequest from the
 * session only when one is logged in.
 */
package com.lorbeza.request;

/**
 * 绑定优惠券请求
 */
public class CouponBindReauest extends JXRequest {
    private String code;
    private String pass;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
