/*
 * Carries one keyword id on top of the JXRequest fields.
 */
package com.lorbeza.request;

/**
 * 获取关健根据ID请求传参对象
 * @see JXRequest
 */
public class KeywordIdGetRequest extends JXRequest {
    /**
     * 关键词 ID
     */
    private Integer KeywordID;

    public Integer getKeywordID() {
        return KeywordID;
    }

    /**
     * The field is named KeywordID with a capital K, so the lowercase parameter does not shadow it
     * and the setter can assign it without "this.".
     */
    public void setKeywordID(Integer keywordID) {
        KeywordID = keywordID;
    }
}
