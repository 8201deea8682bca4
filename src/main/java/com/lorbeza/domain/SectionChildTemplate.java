/*
 * Extends SectionBaseTemplate with a keyword id and a list of children of its own type, so
 * sections form a tree.
 */
package com.lorbeza.domain;

import java.util.List;

public class SectionChildTemplate extends SectionBaseTemplate {
    private Integer keywordID;
    /**
     * Each child is itself a SectionChildTemplate, so the tree can nest to any depth; a null list
     * is kept as null and not turned into an empty one.
     */
    private List<SectionChildTemplate> sectionList;

    public Integer getKeywordID() {
        return keywordID;
    }

    public void setKeywordID(Integer keywordID) {
        this.keywordID = keywordID;
    }

    public List<SectionChildTemplate> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionChildTemplate> sectionList) {
        this.sectionList = sectionList;
    }
}
