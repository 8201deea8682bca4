/*
 * Carries a new comment on a headline: the headline id, the text, a parent comment id and a user
 * name, plus the session fields that JXRequest fills.
 */
package com.lorbeza.request;

/**
 * 发表头条评论请求
 */
public class HeadLinesCommentRequest extends JXRequest {
    private int headID;
    private String contents;
    /**
     * This is an int, so it is sent as 0 when never set.
     */
    private int parentId;
    private String userName;

    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
