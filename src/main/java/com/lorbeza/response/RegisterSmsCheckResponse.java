/*
 * Carries only a registerToken string, returned exactly as set and null before any set.
 */
package com.lorbeza.response;

public class RegisterSmsCheckResponse extends JXResponse {

    private String registerToken;

    public String getRegisterToken() {
        return registerToken;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }
}
