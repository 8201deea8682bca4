package com.lorbeza.request;

import com.lorbeza.domain.PageForm;

public class SevenListRequest extends JXRequest {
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
        // com.lorbeza.domain.PageForm via the import; null until set.
        return this.pageForm;
    }

    /**
     * 设置页面表单
     */
    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

}
