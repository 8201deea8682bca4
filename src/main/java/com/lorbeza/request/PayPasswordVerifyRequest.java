/*
 * Carries a payment password and an allowance. The allowance is a BigDecimal, so its decimal
 * amount is kept exactly, and it stays null until set.
 */
package com.lorbeza.request;

import java.math.BigDecimal;

/**
 * 验证支付密码请求
 */
public class PayPasswordVerifyRequest extends JXRequest {
    private String password;
    private BigDecimal allowance;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public BigDecimal getAllowance() {
        return allowance;
    }

    public void setAllowance(BigDecimal allowance) {
        this.allowance = allowance;
    }
}
