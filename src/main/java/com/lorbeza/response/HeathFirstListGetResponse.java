/*
 * Bundles hlist of HeadLinesFirstTemplate, tlist of HeathTipsTemplate and a count into one
 * JXResponse. Every field starts null, and the setters keep the caller's references.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.lorbeza.domain.HeathTipsTemplate;

import java.util.List;

public class HeathFirstListGetResponse extends JXResponse {
    private List<HeadLinesFirstTemplate> hlist;
    private List<HeathTipsTemplate> tlist;
    /**
     * count is a boxed Integer, so an unset value reads null rather than 0, and unboxing it
     * unchecked throws.
     */
    private Integer count ;

    public List<HeadLinesFirstTemplate> getHlist() {
        return hlist;
    }

    public void setHlist(List<HeadLinesFirstTemplate> hlist) {
        this.hlist = hlist;
    }

    public List<HeathTipsTemplate> getTlist() {
        return tlist;
    }

    public void setTlist(List<HeathTipsTemplate> tlist) {
        this.tlist = tlist;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
