/*
 * Carries a post id and a like or unlike code.
 */
package com.lorbeza.request;

/**
 * 添加点赞请求传参对象
 * @see JXRequest
 */
public class HeadPraiseRequest extends JXRequest {
    /*贴ID*/
    private int headID;
    /*点赞参数 类型number，值 1表示点赞，0表示取消点赞*/
    private int types;

    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    /**
     * types is a primitive int, so an unset value reads as 0, the same value its comment gives for
     * cancelling a like; other values are not rejected.
     */
    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }
}
