/*
 * Carries a mobile number together with the SMS code received on it, so the two travel as a pair.
 * The session fields come from JXRequest and stay null before login.
 */
package com.lorbeza.request;

/**
 * 短信验证码校验请求
 */
public class SmsCheckRequest extends JXRequest {
    private String mobile;
    private String verificationCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
