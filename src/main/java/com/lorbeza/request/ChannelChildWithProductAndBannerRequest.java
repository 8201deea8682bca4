/*
 * Carries a channel id and PageForm paging on top of the JXRequest fields.
 */
package com.lorbeza.request;

public class ChannelChildWithProductAndBannerRequest extends JXRequest {
    /**
     * channelId is a boxed Integer, so an omitted id stays null instead of becoming 0.
     */
    private Integer channelId;
    private PageForm pageForm;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
