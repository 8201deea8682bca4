/*
 * Carries a feedback type id, the text and a contact string. JXRequest copies uid and token from
 * the session only for a logged-in user, so without a login they stay null.
 */
package com.lorbeza.request;

/**
 * 提交意见反馈请求
 */
public class FeedBackAddRequest extends JXRequest {
    private Integer typeID;
    private String contents;
    private String contact;

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
