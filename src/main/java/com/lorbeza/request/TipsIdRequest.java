/*
 * Carries a single int tipsId, which reads 0 until setTipsId runs.
 */
package com.lorbeza.request;

/**
 * 请求参数 根据贴士id查询贴士
 */
public class TipsIdRequest extends JXRequest{
    private int tipsId;

    public int getTipsId() {
        return tipsId;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }
}
