/*
 * Wraps one list of KeywordSearchRecentlyTemplate entries behind a getter and setter. The list is
 * null until set, and the getter returns the same reference the setter stored.
 */
package com.lorbeza.response;

import com.lorbeza.domain.KeywordSearchRecentlyTemplate;

import java.util.List;

public class SearchRecordRecentlyGetResponse extends JXResponse {


    private List<KeywordSearchRecentlyTemplate> keywordSearchRecentlyList;

    public List<KeywordSearchRecentlyTemplate> getKeywordSearchRecentlyList() {
        return keywordSearchRecentlyList;
    }

    public void setKeywordSearchRecentlyList(List<KeywordSearchRecentlyTemplate> keywordSearchRecentlyList) {
        this.keywordSearchRecentlyList = keywordSearchRecentlyList;
    }
}
