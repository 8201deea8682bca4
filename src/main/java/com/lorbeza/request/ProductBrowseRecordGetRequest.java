/*
 * Carries how many browse records to request, and leaving it unset sends 0.
 */
package com.lorbeza.request;

/**
 * 浏览记录请求
 */
public class ProductBrowseRecordGetRequest extends JXRequest {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
