/*
 * Carries a parent region id. Leaving it unset sends 0, the top level in the mapping above.
 */
package com.lorbeza.request;

/**
 * 获取下级地区请求（parentID 0 = 省）
 */
public class RegionListGetRequest extends JXRequest {
    private int parentID;

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }
}
