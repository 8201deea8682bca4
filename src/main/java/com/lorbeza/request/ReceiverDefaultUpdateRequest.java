/*
 * Carries one receiverID as an int, so an unset request names receiver 0; JXRequest supplies
 * everything else.
 */
package com.lorbeza.request;

/**
 * 上传ReceiverDefaultUpdateRequest实体类参数
 *
 */
public class ReceiverDefaultUpdateRequest extends JXRequest{
    /**
     * 地址id.
     */
    private int receiverID;

    /**
     * 取得地址id.
     *
     * @return receiverID
     */
    public int getReceiverID() {
        return this.receiverID;
    }

    /**
     * 设置地址id.
     */
    public void setReceiverID(int receiverID) {
        this.receiverID = receiverID;
    }

}
