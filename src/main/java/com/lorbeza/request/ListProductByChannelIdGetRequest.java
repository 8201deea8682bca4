/*
 * Carries a channel id and PageForm paging for listing the products of that channel.
 */
package com.lorbeza.request;

/**
 * 根据专题ID获取商品列表请求传参对象
 * @see JXRequest
 */
public class ListProductByChannelIdGetRequest extends JXRequest {
    /**
     * 专题 ID
     */
    private Integer channelId;
    /**
     * 分页对象数据
     */
    private PageForm pageForm;

    /**
     * channelId is boxed, so a missing id is null; the shape matches
     * ChannelChildWithProductAndBannerRequest.
     */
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
