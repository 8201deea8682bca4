/*
 * Pairs a list of ScoreTemplate entries with a count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ScoreTemplate;

import java.util.List;

public class ScoreListResponse extends JXResponse {
    /**
     * count is boxed and null until set. It is stored apart from the list and is never checked
     * against the list's size.
     */
    private Integer count;
    private List<ScoreTemplate> listScoreTemplates;

    public List<ScoreTemplate> getListScoreTemplates() {
        return listScoreTemplates;
    }

    public void setListScoreTemplates(List<ScoreTemplate> listScoreTemplates) {
        this.listScoreTemplates = listScoreTemplates;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
