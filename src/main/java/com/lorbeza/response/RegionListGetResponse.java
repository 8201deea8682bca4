/*
 * Has the same shape: one RegionTemplate list, returned as the setter stored it, or null before
 * any set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.RegionTemplate;

import java.util.List;

public class RegionListGetResponse extends JXResponse {
    private List<RegionTemplate> regionTemplates;

    public List<RegionTemplate> getRegionTemplates() {
        return regionTemplates;
    }

    public void setRegionTemplates(List<RegionTemplate> regionTemplates) {
        this.regionTemplates = regionTemplates;
    }
}
