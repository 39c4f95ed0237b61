/*
 * Reads the installed build's version code and compares a stored code with it.
 */
package de.pelsavia.framework.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class BuildInfo {
    /** True when a version was stored before and this build is newer. */
    public boolean isAppUpdated(Context context, int storedVersionCode) {
        // 0 means no version was stored, so a first start never counts as an update; stored 12
        // with installed 13 gives true.
        return storedVersionCode != 0 && storedVersionCode < getVersionCode(context);
    }

    public int getVersionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
