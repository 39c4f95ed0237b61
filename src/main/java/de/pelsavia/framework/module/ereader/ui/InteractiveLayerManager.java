package de.pelsavia.framework.module.ereader.ui;

import de.pelsavia.framework.utility.SharedPrefsController;

/**
 * Whether the e-reader shows its interactive layers, and the app version it was last set for.
 */
public class InteractiveLayerManager {
    private static final String KEY_VERSION_CODE = "interactiveLayerAppVersionCode";
    private static final String KEY_SHOW_LAYERS = "showInteractiveLayers";

    public int getAppVersionCode() {
        String code = SharedPrefsController.getInstance().readValue(KEY_VERSION_CODE);
        return code == null ? 0 : Integer.parseInt(code);
    }

    public void saveAppVersionCode(int versionCode) {
        SharedPrefsController.getInstance().writeValue(KEY_VERSION_CODE, String.valueOf(versionCode));
    }

    /** On a fresh installation (no stored version), and on an update when the config asks for it. */
    public boolean shouldLayerBeDeactivatedOnAppInstallationAndOnUpdate(boolean resetOnUpdate, boolean isAppUpdated, int storedVersionCode) {
        return storedVersionCode == 0 || (resetOnUpdate && isAppUpdated);
    }

    /** Sets the layers back to the config's default when they are to be reset. */
    public void setDeactivationResult(boolean defaultShowLayers, boolean shouldDeactivate, int storedVersionCode) {
        if (shouldDeactivate) {
            SharedPrefsController.getInstance().writeValue(KEY_SHOW_LAYERS, String.valueOf(defaultShowLayers));
        }
    }
}
