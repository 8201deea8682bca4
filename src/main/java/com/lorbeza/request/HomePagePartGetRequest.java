/*
 * Carries one promote type string; nothing here limits which values it may hold, and null stays
 * null.
 */
package com.lorbeza.request;

/**
 * 获取首页晚间消息请求传参对象
 * @see JXRequest
 */
public class HomePagePartGetRequest extends JXRequest {
    /**
     * 宣传类型
     */
    private String promoteType;

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }
}
