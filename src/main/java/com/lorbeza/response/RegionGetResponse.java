/*
 * Wraps one list of RegionTemplate entries behind a getter and setter; the list is null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.RegionTemplate;

import java.util.List;

public class RegionGetResponse extends JXResponse {
    private List<RegionTemplate> regionTemplates;

    public List<RegionTemplate> getRegionTemplates() {
        return regionTemplates;
    }

    public void setRegionTemplates(List<RegionTemplate> regionTemplates) {
        this.regionTemplates = regionTemplates;
    }
}
