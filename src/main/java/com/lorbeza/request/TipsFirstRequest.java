package com.lorbeza.request;

/**
 * 贴士主页列表的请求参数
 */
public class TipsFirstRequest extends JXRequest{

    private int categoryID;
    /**
     * PageForm here is the com.lorbeza.request type; categoryID reads 0 when unset.
     */
    private PageForm pageForm;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
