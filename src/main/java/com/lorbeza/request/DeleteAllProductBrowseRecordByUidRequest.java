package com.lorbeza.request;

/**
 * 删除用户浏览记录包括主表和子表请求传参对象
 * @see JXRequest
 */
public class DeleteAllProductBrowseRecordByUidRequest extends JXRequest {
}
