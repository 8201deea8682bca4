/*
 * Carries the mobile number that the verification SMS is sent to.
 */
package com.lorbeza.request;

/**
 * 发送短信验证码请求
 */
public class SmsSendRequest extends JXRequest {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
