package com.renvovia.bean;

/**
 * Posted when the password was reset, so every step of the reset flow closes.
 */
public class FindPwdSuccessEvent {
}
