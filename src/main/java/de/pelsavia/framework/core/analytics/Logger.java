package de.pelsavia.framework.core.analytics;

import android.util.Log;

/**
 * Writes the app's log lines to logcat, tagged with the class that asked for the logger.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(Object error) {
        if (error instanceof Throwable) {
            Log.e(tag, String.valueOf(error), (Throwable) error);
        } else {
            Log.e(tag, String.valueOf(error));
        }
    }

    /** For states the app should never reach. */
    public void panic(String message) {
        Log.println(Log.ASSERT, tag, message);
    }
}
