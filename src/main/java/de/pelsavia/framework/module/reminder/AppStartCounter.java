/*
 * Keeps the number of app starts as a string in SharedPreferences; count reads the stored value,
 * adds one and writes it back.
 */
package de.pelsavia.framework.module.reminder;

import de.pelsavia.framework.utility.SharedPrefsController;

/**
 * Counts the app's starts since the last reset.
 */
public class AppStartCounter {
    private static final String KEY = "reminderAppStarts";

    public static void count() {
        SharedPrefsController.getInstance().writeValue(KEY, String.valueOf(get() + 1));
    }

    public static int get() {
        String value = SharedPrefsController.getInstance().readValue(KEY);
        // A key never written gives 0. Three count() calls then give 3, and reset() brings it back
        // to 0.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public static void reset() {
        SharedPrefsController.getInstance().writeValue(KEY, "0");
    }
}
