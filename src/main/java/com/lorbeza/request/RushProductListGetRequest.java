package com.lorbeza.request;

import com.lorbeza.domain.PageForm;

/**
 * 上传RushProductListGetRequest实体类参数
 */
public class RushProductListGetRequest extends JXRequest{

    /**
     * 页面表单
     */
    private PageForm pageForm;

    /**
     * 取得页面表单
     *
     * @return pageForm
     */
    public PageForm getPageForm() {
        // Returns com.lorbeza.domain.PageForm, per the import; null until set.
        return this.pageForm;
    }

    /**
     * 设置页面表单
     */
    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

}
