package com.lorbeza.request;

/**
 * 上传PersonHeathRequest实体类参数
 *
 */
public class PersonHeathRequest extends JXRequest{
}
