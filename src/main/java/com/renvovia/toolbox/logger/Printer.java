/*
 * Declares a logging printer contract: init(tag) returns Settings, and the other methods take a
 * message with varargs, a Throwable with a message, or raw JSON or XML text.
 */
package com.renvovia.toolbox.logger;

public interface Printer {
    Settings init(String tag);

    Printer t(String tag, int methodName);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);
}
