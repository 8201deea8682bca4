package com.renvovia.bean;

/**
 * Posted after a shopping card or coupon was bound, so the lists reload.
 */
public class AddCardOrCouponSuccessEvent {
}
