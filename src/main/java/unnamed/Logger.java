/*
 * Debug logging to Log.d that does nothing unless AppConstants.isDebug is true, with optional
 * String.format arguments and a default tag.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志（Log.d），AppConstants.isDebug 为 false（release）时不输出
 */
public class Logger {
    private static final String DEFAULT_TAG = "shurong";

    public static void log(String tag, String msg, Object... args) {
        if (!AppConstants.isDebug) {
            return;
        }
        Log.d(tag, format(msg, args));
    }

    public static void log(String msg, Object... args) {
        log(DEFAULT_TAG, msg, args);
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged as written, so a literal % is never read as a
        // format specifier.
        if (args == null || args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }
}
