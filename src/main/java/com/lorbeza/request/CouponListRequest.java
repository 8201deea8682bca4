/*
 * Adds only a PageForm to JXRequest; paging is the only input this request takes.
 */
package com.lorbeza.request;

/**
 * 可领取的优惠券活动请求传参对象
 * @see JXRequest
 */
public class CouponListRequest extends JXRequest {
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
}
