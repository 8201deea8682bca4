package com.lorbeza.request;

import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.PriceSectionTemplate;

/**
 * 上传OrdersJoinRequest实体类参数
 */
public class OrdersJoinRequest extends JXRequest{

    /**
     * activityID.
     */
    private int activityID;

    /**
     * pageForm.
     */
    private PageForm pageForm;
    /**
     * priceSectionTemplate.
     */
    private PriceSectionTemplate priceSectionTemplate;

    /**
     * 取得activityID.
     *
     * @return activityID
     */
    public int getActivityID() {
        // Primitive int, so an unset activityID reads 0.
        return this.activityID;
    }

    /**
     * 设置activityID.
     */
    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    /**
     * 取得pageForm.
     *
     * @return pageForm
     */
    public PageForm getPageForm() {
        // This PageForm is com.lorbeza.domain.PageForm, from the import, not the type in this
        // package.
        return this.pageForm;
    }

    /**
     * 设置pageForm.
     */
    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

    /**
     * 取得priceSectionTemplate.
     *
     * @return priceSectionTemplate
     */
    public PriceSectionTemplate getPriceSectionTemplate() {
        // Null until set; no default template is created.
        return this.priceSectionTemplate;
    }

    /**
     * 设置priceSectionTemplate.
     */
    public void setPriceSectionTemplate(PriceSectionTemplate priceSectionTemplate) {
        this.priceSectionTemplate = priceSectionTemplate;
    }

}
