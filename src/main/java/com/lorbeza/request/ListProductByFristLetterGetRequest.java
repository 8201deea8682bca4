/*
 * Carries a first letter and paging for listing products by their initial.
 */
package com.lorbeza.request;

/**
 * 根据首字母获取商品列表请求传参对象
 * @see JXRequest
 */
public class ListProductByFristLetterGetRequest extends JXRequest{
    /**
     * 首字母
     */
    private String firstLetter;
    /**
     * 分页对象数据
     */
    private com.lorbeza.domain.PageForm pageForm;

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * firstLetter is a free String; nothing limits it to a single character or a particular case.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * This uses com.lorbeza.domain.PageForm and not the request package's PageForm that sibling
     * classes name unqualified, so the two paging types are not interchangeable.
     */
    public com.lorbeza.domain.PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(com.lorbeza.domain.PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
