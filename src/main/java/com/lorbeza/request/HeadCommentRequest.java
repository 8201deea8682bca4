/*
 * Carries a post id, a vote value and PageIndexIdForm paging for viewing the replies to a post.
 */
package com.lorbeza.request;

/**
 * 查看贴脚回复列表请求传参对象
 * @see JXRequest
 */
public class HeadCommentRequest extends JXRequest {
    /*顶贴或踩贴参数，值1表示顶贴，0表示踩贴*/
    private String soft;
    /*贴ID*/
    private int headID;
    /*分页对象数据*/
    private PageIndexIdForm pageIndexIdForm;

    /**
     * soft is a String, so its 1 and 0 codes arrive as "1" and "0", while HeadPraiseRequest takes
     * a similar code as an int.
     */
    public String getSoft() {
        return soft;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }

    /**
     * headID is a primitive int, so a missing post id reads as 0.
     */
    public int getHeadID() {
        return headID;
    }

    public void setHeadID(int headID) {
        this.headID = headID;
    }

    public PageIndexIdForm getPageIndexIdForm() {
        return pageIndexIdForm;
    }

    public void setPageIndexIdForm(PageIndexIdForm pageIndexIdForm) {
        this.pageIndexIdForm = pageIndexIdForm;
    }
}
