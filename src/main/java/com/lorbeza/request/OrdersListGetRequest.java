package com.lorbeza.request;

/**
 * 上传OrdersListGetRequest实体类参数
 */
public class OrdersListGetRequest extends JXRequest {

    /**
     * 页面表单
     */
    private PageForm pageForm;
    /**
     * 类型.
     */
    private int type;

    /**
     * 取得页面表单
     *
     * @return pageForm
     */
    public PageForm getPageForm() {
        // With no import, PageForm here is the com.lorbeza.request type.
        return this.pageForm;
    }

    /**
     * 设置页面表单
     */
    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

    /**
     * 取得类型.
     *
     * @return type
     */
    public int getType() {
        // Primitive int, so an unset type reads 0.
        return this.type;
    }

    /**
     * 设置类型.
     */
    public void setType(int type) {
        this.type = type;
    }

}
