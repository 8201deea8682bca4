/*
 * Carries a product id, a promote type and a recommendation count for a home page product query.
 */
package com.lorbeza.request;

/**
 * 获取首页商品请求传参对象
 * @see JXRequest
 */
public class HomePagePartOneGetRequest extends JXRequest {
    /**商品编号*/
   private Integer productId;
    /**
     *  获取推荐分类的商品不能为0，通过宣传类型（promoteType）模糊搜索，宣传生效的日期<= 当前时间<=宣传过期日期的前1天
     */
    private String promoteType;
    /**默认产品推荐数量，若为晚班消息也表示获取晚班消息分页数量*/
    private int productRecommendNum;

    /**
     * The count is a primitive int, so when the client omits it, it reads as 0 and no default
     * count is filled in here; per the field comment it also serves as the page size for evening
     * messages.
     */
    public int getProductRecommendNum() {
        return productRecommendNum;
    }

    public void setProductRecommendNum(int productRecommendNum) {
        this.productRecommendNum = productRecommendNum;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    /**
     * productId is boxed, unlike the count, so an absent id stays null.
     */
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
