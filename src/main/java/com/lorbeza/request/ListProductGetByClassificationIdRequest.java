/*
 * Carries a classification id and PageForm paging for listing the products in that classification.
 */
package com.lorbeza.request;

/**
 * 根据分类ID获取商品列表请求传参对象
 * @see JXRequest
 */
public class ListProductGetByClassificationIdRequest extends JXRequest {
    /**
     * cfid is boxed, so an omitted id is null rather than 0.
     */
    private Integer cfid;
    private PageForm pageForm;

    public Integer getCfid() {
        return cfid;
    }

    public void setCfid(Integer cfid) {
        this.cfid = cfid;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
