/*
 * Carries a user name and password. When built before login, the inherited uid and accessToken are
 * null, because JXRequest copies them only from a logged-in session.
 */
package com.lorbeza.request;

/**
 * 账号密码登录请求
 */
public class UserLoginRequest extends JXRequest {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
