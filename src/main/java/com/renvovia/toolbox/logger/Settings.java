/*
 * Holds the log level that JXLog checks before writing; it starts at FULL.
 */
package com.renvovia.toolbox.logger;

/**
 * Logger settings: the level decides whether messages are written at all.
 */
public class Settings {
    private LogLevel logLevel = LogLevel.FULL;

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
