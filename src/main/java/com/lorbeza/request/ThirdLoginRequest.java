/*
 * Carries what a third-party login supplies: an open id, an avatar and a nickname, plus a source
 * type that selects the provider.
 */
package com.lorbeza.request;

/**
 * 第三方登录请求（sourceType 0 = 医疗平台，1 = 微信，2 = QQ）
 */
public class ThirdLoginRequest extends JXRequest {
    private String openID;
    private String avatar;
    private String nickname;
    /**
     * This defaults to 0 when never set, so skipping setSourceType picks the first source in the
     * mapping above.
     */
    private int sourceType;

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
