/*
 * Carries the id of one comment, and an unset id goes out as 0.
 */
package com.lorbeza.request;

/**
 * 删除头条评论请求
 */
public class HeadCommnetIDRequest extends JXRequest {
    private int commentId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
