/*
 * Carries one commentId, held as an int but exposed as Integer; setCommentId(null) throws
 * NullPointerException on unboxing.
 */
package com.lorbeza.request;

/**
 * 贴士点赞
 */
public class TipsPraiseRequest extends JXRequest{

    private int commentId;

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }
}
