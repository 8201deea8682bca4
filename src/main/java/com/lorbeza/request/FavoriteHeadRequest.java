/*
 * Carries a post id and an action code for adding or removing a favorite post or author.
 */
package com.lorbeza.request;

/**
 * 收藏贴子或收藏作者请求传参对象
 * @see JXRequest
 */
public class FavoriteHeadRequest extends JXRequest {
    /*贴子ID*/
    private int headID;
    /*可接收四个值（1-4) 1表示添加收藏贴子，2表示移除收藏贴子,3表示添加收藏作者，4表示移除收藏作者*/
    private String types;

    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    /**
     * types is a String, so the codes 1 to 4 arrive as text such as "1", and values outside that
     * range are not rejected here.
     */
    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
