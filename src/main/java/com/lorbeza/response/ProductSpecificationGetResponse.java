/*
 * Carries only a valueList string, returned exactly as set with no splitting or cleanup.
 */
package com.lorbeza.response;

public class ProductSpecificationGetResponse extends JXResponse {

    private String valueList;

    public String getValueList() {
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList;
    }
}
