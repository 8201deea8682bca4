/*
 * Holds one comment record as boxed fields with plain accessors. Nothing here checks the values,
 * and nothing links a record to the record its parent id names.
 */
package com.lorbeza.domain;

public class TipsCommentsTemplate {

    /**
     * The ids and the status are boxed Integers, so an unset value is null. Compare them with
     * equals and not ==, because == on boxed values beyond the small cached range compares
     * references.
     */
    private Integer rcommentId;
    /**
     * The field's spelling carries into getRconntent and setRconntent, so any bean-property
     * mapping sees the property under that name.
     */
    private String  rconntent;
    private Integer rparentId;
    private Integer rstatus;
    private Integer ruserId;
    private String ruserName; //用户昵称

    public String getRuserName() {
        return ruserName;
    }

    public void setRuserName(String ruserName) {
        this.ruserName = ruserName;
    }

    public Integer getRparentId() {
        return rparentId;
    }

    public void setRparentId(Integer rparentId) {
        this.rparentId = rparentId;
    }

    public Integer getRcommentId() {
        return rcommentId;
    }

    public void setRcommentId(Integer rcommentId) {
        this.rcommentId = rcommentId;
    }

    public Integer getRstatus() {
        return rstatus;
    }

    public void setRstatus(Integer rstatus) {
        this.rstatus = rstatus;
    }

    public Integer getRuserId() {
        return ruserId;
    }

    public void setRuserId(Integer ruserId) {
        this.ruserId = ruserId;
    }

    public String getRconntent() {
        return rconntent;
    }

    public void setRconntent(String rconntent) {
        this.rconntent = rconntent;
    }
}
