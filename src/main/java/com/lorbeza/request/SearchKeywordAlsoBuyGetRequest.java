/*
 * Carries a search keyword and how many products to request for it. An unset num defaults to 0.
 */
package com.lorbeza.request;

/**
 * 搜索关键字"买了还买"请求
 */
public class SearchKeywordAlsoBuyGetRequest extends JXRequest {
    private String keyword;
    private int num;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
