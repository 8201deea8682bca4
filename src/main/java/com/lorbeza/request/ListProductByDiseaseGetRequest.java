package com.lorbeza.request;

/**
 * 热门疾病请求传参对象
 * @see JXRequest
 */
public class ListProductByDiseaseGetRequest extends JXRequest {
}
