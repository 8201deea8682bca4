package com.renvovia.bean;

/**
 * Posted when a registration is complete, so the login and register screens close.
 */
public class RegisterCompletedEvent {
}
