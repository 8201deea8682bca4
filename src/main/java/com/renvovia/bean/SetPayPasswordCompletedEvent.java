package com.renvovia.bean;

/**
 * Posted when the pay password was set, so the screens of that flow close.
 */
public class SetPayPasswordCompletedEvent {
}
