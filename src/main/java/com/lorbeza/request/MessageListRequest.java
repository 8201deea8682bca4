/*
 * Carries a message type id and a PageForm. Because typeId is an Integer, an unset value is kept
 * as null rather than becoming 0.
 */
package com.lorbeza.request;

/**
 * 消息列表请求
 */
public class MessageListRequest extends JXRequest {
    private Integer typeId;
    private PageForm pageForm;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
