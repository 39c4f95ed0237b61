/*
 * Reads and writes the app's key–value data in one private preferences file, as strings or string
 * sets. Each getInstance call wraps the application context anew, so an instance holds nothing
 * beyond the preferences handle.
 */
package de.pelsavia.framework.utility;

import android.content.Context;
import android.content.SharedPreferences;

import de.pelsavia.framework.core.app.ApplicationWrapper;

import java.util.Set;

/**
 * The app's stored values, in one SharedPreferences file.
 */
public class SharedPrefsController {
    private final SharedPreferences prefs;

    public enum Onboarding { FIRST_EMAIL_CONFIRM_CHECK, LAST_EMAIL_CONFIRM_CHECK }

    public enum GlobalePrefs { HAS_FREE_TRIAL }

    private SharedPrefsController(Context context) {
        prefs = context.getSharedPreferences("fcms_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefsController getInstance() {
        return new SharedPrefsController(ApplicationWrapper.getInstance());
    }

    public String readValue(String key) {
        // A key never written gives null, which callers such as AppStartCounter and Timer read as
        // unset.
        return prefs.getString(key, null);
    }

    public void writeValue(String key, String value) {
        // apply writes to disk in the background, but a readValue right after it already sees the
        // new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Enum keys are stored under their name, so HAS_FREE_TRIAL is the key "HAS_FREE_TRIAL".
     */
    public boolean contains(GlobalePrefs key) {
        return prefs.contains(key.name());
    }

    public Set<String> readStringSet(GlobalePrefs key, Set<String> defaultValue) {
        return prefs.getStringSet(key.name(), defaultValue);
    }

    public void writeStringSet(GlobalePrefs key, Set<String> value) {
        prefs.edit().putStringSet(key.name(), value).apply();
    }

    /** The name an e-paper's full PDF was stored under, or null. */
    public String getFullPdfFileName(int epaperId) {
        return readValue("fullPdfFileName_" + epaperId);
    }
}
