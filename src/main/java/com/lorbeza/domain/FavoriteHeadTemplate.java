/*
 * Serializable record linking a head ID to a user ID with a creation timestamp; the fields are
 * written and read only through plain accessors.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class FavoriteHeadTemplate implements Serializable {

    /**
     * Fixed version number, so serialized instances stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private Integer headID;
    private Integer userID;
    private Timestamp createTime;

    public Integer getHeadID() {
        return headID;
    }

    public void setHeadID(Integer headID) {
        this.headID = headID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
