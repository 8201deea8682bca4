package com.renvovia.bean;

/**
 * Posted when WeChat reports a successful payment.
 */
public class WechatPayEvent {
}
