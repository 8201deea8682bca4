/*
 * Carries the user name to look up, which is null until set.
 */
package com.lorbeza.request;

/**
 * 用户是否存在请求
 */
public class UserExistRequest extends JXRequest {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
