/*
 * Carries a tipsId, a soft string and a PageIndexIdForm. PageIndexIdForm has no import, so it is
 * the same-package type.
 */
package com.lorbeza.request;

/**
 * 对应TipsCommentRequest类
 */

public class TipsCommentRequest extends JXRequest{
    /**
     * 分页对象
     */
    private PageIndexIdForm pageIndexIdForm;

    /**
     * Stored as passed, with no check of its value, and null until set.
     */
    private String soft;

    /**
     * 贴士id
     */
    private int tipsId;

    public int getTipsId() {
        return tipsId;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }

    public PageIndexIdForm getPageIndexIdForm() {
        return pageIndexIdForm;
    }

    public void setPageIndexIdForm(PageIndexIdForm pageIndexIdForm) {
        this.pageIndexIdForm = pageIndexIdForm;
    }

    public String getSoft() {
        return soft;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }
}
