package com.lorbeza.request;

/**
 * 根据关键字模糊获取关键词请求传参对象
 * @see JXRequest
 */
public class ListKeywordGetBySearchRequest extends JXRequest {
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 分页对象数据
     */
    private com.lorbeza.domain.PageForm pageForm;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Uses com.lorbeza.domain.PageForm, a different class from the unqualified PageForm used by
     * other requests in this package.
     */
    public com.lorbeza.domain.PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(com.lorbeza.domain.PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
