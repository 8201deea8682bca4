/*
 * Carries the new nickname for the user named by JXRequest's session fields.
 */
package com.lorbeza.request;

/**
 * 修改昵称请求
 */
public class NickNameUpdateRequest extends JXRequest {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
