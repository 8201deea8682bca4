package com.renvovia.toolbox.logger;

/**
 * Logger settings: the level decides whether messages are written at all.
 */
public class Settings {
    private LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
