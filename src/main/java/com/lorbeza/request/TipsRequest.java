/*
 * Carries a new health-talk post: a category id, a type, the text and a creator string, on top of
 * JXRequest's session fields.
 */
package com.lorbeza.request;

/**
 * 发表健康说请求
 */
public class TipsRequest extends JXRequest {
    private int categoryID;
    /**
     * Both categoryID and type are ints, so any that are left unset go out as 0.
     */
    private int type;
    private String contents;
    private String creator;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
