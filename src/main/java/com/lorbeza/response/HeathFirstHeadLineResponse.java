/*
 * Wraps a single hlist of HeadLinesFirstTemplate items on a JXResponse. hlist stays null until
 * setHlist keeps the caller's reference.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

/**
 * 找找看获取首页头条文章列表
 */
public class HeathFirstHeadLineResponse extends JXResponse {
    private List<HeadLinesFirstTemplate> hlist;

    public List<HeadLinesFirstTemplate> getHlist() {
        return hlist;
    }

    public void setHlist(List<HeadLinesFirstTemplate> hlist) {
        this.hlist = hlist;
    }


}
