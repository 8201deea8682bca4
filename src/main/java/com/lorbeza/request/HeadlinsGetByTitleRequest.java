/*
 * Carries a search title, a type selector and a PageForm for a paged search by title.
 */
package com.lorbeza.request;

/**
 * 按标题搜索头条/活动请求（type 0 = 头条，1 = 活动）
 */
public class HeadlinsGetByTitleRequest extends JXRequest {
    /**
     * When unset this defaults to 0, which the type mapping above assigns to headlines.
     */
    private int type;
    private String title;
    private PageForm pageForm;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
