/*
 * Extends ReceiverNewRequest with a receiverID, so it carries every inherited field plus the id,
 * which reads 0 until set.
 */
package com.lorbeza.request;

/**
 * 上传ReceiverUpdateRequest实体类参数
 *
 */
public class ReceiverUpdateRequest extends ReceiverNewRequest {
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
