package com.lorbeza.domain;

/**
 * 猜你喜欢
 *
 */
public class ProductGuessTemplate extends BaseProductTemplate{
    
}
