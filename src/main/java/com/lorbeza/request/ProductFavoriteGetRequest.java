package com.lorbeza.request;

/*
 * 上传ProductFavoriteGetRequest实体类参数
 */
public class ProductFavoriteGetRequest extends JXRequest{
}
