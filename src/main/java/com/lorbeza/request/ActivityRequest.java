/*
 * Carries a single activity id on top of the JXRequest fields.
 */
package com.lorbeza.request;

/**
 * @see JXRequest
 */
public class ActivityRequest extends JXRequest {

    /**
     * actID is a primitive int, so an absent id reads as 0.
     */
    private int actID;

    public int getActID() {
        return actID;
    }

    public void setActID(int actID) {
        this.actID = actID;
    }
}
