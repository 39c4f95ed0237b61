package de.pelsavia.framework.module.reminder;

import de.pelsavia.framework.utility.SharedPrefsController;

/**
 * The time the reminder's waiting began.
 */
public class Timer {
    private static final String KEY = "reminderTime";

    public static void setTime() {
        SharedPrefsController.getInstance().writeValue(KEY, String.valueOf(System.currentTimeMillis()));
    }

    /** Milliseconds since the epoch, or 0 when it was never set. */
    public static long getTime() {
        String value = SharedPrefsController.getInstance().readValue(KEY);
        return value == null ? 0 : Long.parseLong(value);
    }
}
