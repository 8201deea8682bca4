/*
 * Wraps one list of ProductBrowseRecordTemplate entries behind a getter and setter. The field is
 * package-private and null until set, so code in the same package can also read it directly.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductBrowseRecordTemplate;

import java.util.List;

public class ProductBrowseRecordGetResponse extends JXResponse {
    List<ProductBrowseRecordTemplate> productBrowseRecordList;

    public List<ProductBrowseRecordTemplate> getProductBrowseRecordList() {
        return productBrowseRecordList;
    }

    public void setProductBrowseRecordList(List<ProductBrowseRecordTemplate> productBrowseRecordList) {
        this.productBrowseRecordList = productBrowseRecordList;
    }
}
