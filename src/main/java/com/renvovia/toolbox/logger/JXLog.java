/*
 * A thin wrapper over android.util.Log for debug and error messages. The tag-less overloads pass
 * TAG, and every write is gated by the level in one shared Settings instance.
 */
package com.renvovia.toolbox.logger;

import android.util.Log;

/**
 * The app's log: messages are format strings with optional arguments, written under the tag
 * "JXLog" unless one is given.
 */
public class JXLog {
    private static final String TAG = "JXLog";
    private static final Settings settings = new Settings();

    private static String format(String msg, Object... args) {
        // With no arguments, msg is written as is, so a literal % in it is not read as a format.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String msg, Object... args) {
        d(TAG, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        // Only the FULL level writes; any other level silences d, and e is gated the same way.
        if (settings.getLogLevel() == LogLevel.FULL) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        e(TAG, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        if (settings.getLogLevel() == LogLevel.FULL) {
            Log.e(tag, format(msg, args));
        }
    }
}
