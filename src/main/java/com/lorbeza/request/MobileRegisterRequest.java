/*
 * Carries a mobile number, a password, a temporary token and an invitation code for registration,
 * on top of the session fields JXRequest fills.
 */
package com.lorbeza.request;

/**
 * 手机号注册请求
 */
public class MobileRegisterRequest extends JXRequest {
    private String mobile;
    private String password;
    /**
     * This token is separate from the accessToken inherited from JXRequest, which stays null when
     * no user is logged in at construction.
     */
    private String temporaryToken;
    private String invitationCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void setTemporaryToken(String temporaryToken) {
        this.temporaryToken = temporaryToken;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
