/*
 * Carries a category id and PageForm paging for the post home page request.
 */
package com.lorbeza.request;

/**
 * 晒贴首页请求传参对象
 * @see JXRequest
 */
public class HeadFirstRequest extends JXRequest {
    /**
     * categoryID is boxed, so it can be null, which a handler can tell apart from category 0.
     */
    private Integer categoryID;
    private PageForm pageForm;

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
