package com.renvovia.toolbox.logger;

/**
 * FULL lets every message through and NONE suppresses all Logger output.
 */
public enum  LogLevel {
    /**
     * Log any messages
     */
    FULL,
    /**
     * Suppress Logger messages
     */
    NONE
}
