package com.lorbeza.request;

import com.lorbeza.domain.ProductBrowseRecordAddTemplate;

import java.util.List;

/**
 * 批量推送用户浏览商品记录
 */
public class ProductBrowseRecordListAddRequest extends JXRequest {
    /**
     * 记录集合
     */
    List<ProductBrowseRecordAddTemplate> browseRecordAddList;

    /**
     * The field has package access, so code in com.lorbeza.request can bypass these accessors.
     */
    public List<ProductBrowseRecordAddTemplate> getBrowseRecordAddList() {
        return browseRecordAddList;
    }

    public void setBrowseRecordAddList(List<ProductBrowseRecordAddTemplate> browseRecordAddList) {
        this.browseRecordAddList = browseRecordAddList;
    }
}
