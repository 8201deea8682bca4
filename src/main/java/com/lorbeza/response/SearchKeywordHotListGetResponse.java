/*
 * Holds one list of KeywordHotTemplate entries. The getter returns the stored list reference, or
 * null before any set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.KeywordHotTemplate;

import java.util.List;

public class SearchKeywordHotListGetResponse extends JXResponse {

    private List<KeywordHotTemplate> keywordHotList;

    public List<KeywordHotTemplate> getKeywordHotList() {
        return keywordHotList;
    }

    public void setKeywordHotList(List<KeywordHotTemplate> keywordHotList) {
        this.keywordHotList = keywordHotList;
    }
}
