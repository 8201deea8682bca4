/*
 * Carries the client build number; because it is a primitive int, it reads as 0 when the client
 * leaves it out, as non-Android logins do.
 */
package com.lorbeza.request;

/**
 * APP版本号请求传参对象
 * @see JXRequest
 */
public class AppVersionRequest extends JXRequest {
    /*客服端的安卓的版本号，只有安卓登入才传 */
    private int buildNo;

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }
}
