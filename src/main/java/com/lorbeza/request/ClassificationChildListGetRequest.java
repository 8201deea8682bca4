/*
 * Carries the parent classification id whose child classifications are requested.
 */
package com.lorbeza.request;

/**
 * 获取分类子列表请求传参对象
 * @see JXRequest
 */
public class ClassificationChildListGetRequest extends JXRequest {
    /**
     * 父分类ID 将返回此分类下的所有子分类信息
     */
    private Integer cfid;

    /**
     * cfid is boxed, so a missing parent id arrives as null rather than 0.
     */
    public Integer getCfid() {
        return cfid;
    }

    public void setCfid(Integer cfid) {
        this.cfid = cfid;
    }
}
