/*
 * Pairs a list of SearchRecordTemplate entries with a count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.SearchRecordTemplate;

import java.util.List;

public class SearchRecordListResponse extends JXResponse {
    private List<SearchRecordTemplate> listSearchRecordTemplates;

    /**
     * count is boxed and null until set. It is kept apart from the list and is never checked
     * against the list's size.
     */
    private Integer count;

    public List<SearchRecordTemplate> getListSearchRecordTemplates() {
        return listSearchRecordTemplates;
    }

    public void setListSearchRecordTemplates(List<SearchRecordTemplate> listSearchRecordTemplates) {
        this.listSearchRecordTemplates = listSearchRecordTemplates;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
