/*
 * Carries a promote type id and PageForm paging for listing keywords of that type.
 */
package com.lorbeza.request;

/**
 * 根据宣传类型获取关健词请求传参对象
 * @see JXRequest
 */
public class KeywordByTypeIdGetRequest extends JXRequest {
    /**
     * 宣传类型 ID
     */
    private Integer typeId;

    /**
     * 分页对象数据
     */
    private PageForm pageForm;

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

    /**
     * typeId is a boxed Integer, so an omitted type arrives as null rather than 0.
     */
    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
