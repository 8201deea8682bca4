/*
 * Holds a since-id cursor and a count for id-based paging. Both are Integers that stay null until
 * set, and the class computes nothing from them.
 */
package com.lorbeza.request;

/**
 * 按 id 游标分页参数（sinceId = 上一页最后一条的 id，0 = 第一页）
 */
public class PageIndexIdForm {
    private Integer sinceId;
    private Integer count;

    public Integer getSinceId() {
        return sinceId;
    }

    public void setSinceId(Integer sinceId) {
        this.sinceId = sinceId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
