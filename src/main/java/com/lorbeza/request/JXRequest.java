/*
 * Supplies every request with the caller's identity and device. The constructor reads the
 * JXSession singleton and copies uid and accessToken only when the session reports a logged-in
 * user. It sets uuid from Device only when RENVOVIA.app is non-null.
 */
package com.lorbeza.request;

import com.renvovia.JXSession;
import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.Device;

/**
 * 所有请求的基类：携带调用者身份（uid、accessToken）、设备标识 uuid 与平台 platform（2 = Android）。
 * 身份在构造时从 JXSession 取得，调用方不必设置。
 */
public class JXRequest {
    private Integer uid;
    private String accessToken;
    private String uuid;
    private Integer platform = 2;

    public JXRequest() {
        JXSession session = JXSession.getInstance();
        // Without a login both values stay null, and a request built before login keeps no
        // identity even if the user logs in afterwards.
        if (session.isLogin()) {
            uid = session.getUid();
            accessToken = session.getAccessToken();
        }
        // This guard keeps Device.getUUID from running before app is set, in which case uuid stays
        // null.
        if (RENVOVIA.app != null) {
            uuid = Device.getUUID(RENVOVIA.app);
        }
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }
}
