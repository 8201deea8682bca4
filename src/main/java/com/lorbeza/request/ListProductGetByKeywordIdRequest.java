package com.lorbeza.request;

/**
 * 根据关键词id查询商品
 */

public class ListProductGetByKeywordIdRequest extends JXRequest{

    private Integer keywordID;

    /**
     * With no import, PageForm resolves to the type in com.lorbeza.request, not com.lorbeza.domain.
     */
    private PageForm pageForm;

    public Integer getKeywordID() {
        return keywordID;
    }

    public void setKeywordID(Integer keywordID) {
        this.keywordID = keywordID;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
