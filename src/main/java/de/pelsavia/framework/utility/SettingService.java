/*
 * Sets the app-wide night mode at start: it follows the system when the build enables dark mode,
 * and stays light otherwise.
 */
package de.pelsavia.framework.utility;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import de.pelsavia.webapp.mywebapp.BuildConfig;

/**
 * Applies the app's display settings.
 */
public class SettingService {
    public static void init(Context context) {
        AppCompatDelegate.setDefaultNightMode(BuildConfig.ENABLE_DARK_MODE
                ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
