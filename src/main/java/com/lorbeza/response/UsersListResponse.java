package com.lorbeza.response;

/**
 * 查询自己所有下级分销商/顾客信息响应
 *
 */
public class UsersListResponse extends JXResponse {

}
