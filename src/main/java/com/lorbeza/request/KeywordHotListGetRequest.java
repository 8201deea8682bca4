/*
 * Carries how many hot keywords to request, and leaving it unset sends 0.
 */
package com.lorbeza.request;

/**
 * 热门搜索关键字请求
 */
public class KeywordHotListGetRequest extends JXRequest {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
