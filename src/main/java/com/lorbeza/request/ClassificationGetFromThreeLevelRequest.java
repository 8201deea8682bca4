/*
 * Carries one classification id, the same shape as ClassificationIdGetRequest, for the lookup its
 * class comment describes.
 */
package com.lorbeza.request;

/**
 * 返回同根顶级分类和同父分类下的所有分类请求传参对象
 * @see JXRequest
 */
public class ClassificationGetFromThreeLevelRequest extends JXRequest {
    /**
     * 要查找分类的id
     */
    private Integer cfid;

    /**
     * A missing cfid stays null because the field is boxed.
     */
    public Integer getCfid() {
        return cfid;
    }

    public void setCfid(Integer cfid) {
        this.cfid = cfid;
    }
}
