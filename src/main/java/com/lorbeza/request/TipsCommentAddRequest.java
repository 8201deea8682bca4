/*
 * Carries a new comment on a health-talk post: the post id, text, parent comment id and user name.
 * It has the same shape as HeadLinesCommentRequest, with tipsID in place of headID.
 */
package com.lorbeza.request;

/**
 * 发表健康说评论请求
 */
public class TipsCommentAddRequest extends JXRequest {
    private int tipsID;
    private String contents;
    /**
     * This is an int, so it is sent as 0 when not set.
     */
    private int parentId;
    private String userName;

    public int getTipsID() {
        return tipsID;
    }

    public void setTipsID(int tipsID) {
        this.tipsID = tipsID;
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
