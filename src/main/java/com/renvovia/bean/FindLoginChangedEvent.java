package com.renvovia.bean;

/**
 * Posted after a login or logout, so the headlines tab reloads.
 */
public class FindLoginChangedEvent {
}
