/*
 * Carries a mobile number, an SMS verification code and the new password, but no old password. The
 * session fields come from JXRequest.
 */
package com.lorbeza.request;

/**
 * 修改登录密码请求
 */
public class PasswordUpdateRequest extends JXRequest {
    private String mobile;
    private String verificationCode;
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
