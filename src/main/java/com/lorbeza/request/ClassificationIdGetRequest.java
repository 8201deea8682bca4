/*
 * Carries a single classification id; as an Integer, cfid is null when the client omits it.
 */
package com.lorbeza.request;

/**
 * 获取单个分类请求传参对象
 * @see JXRequest
 */
public class ClassificationIdGetRequest extends JXRequest {
    /**
     * 商品分类 ID
     */
    private Integer cfid;

    public Integer getCfid() {
        return cfid;
    }

    public void setCfid(Integer cfid) {
        this.cfid = cfid;
    }
}
