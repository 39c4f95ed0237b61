package de.pelsavia.framework.core.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.pelsavia.framework.utility.SharedPrefsController;

/**
 * The app-wide state: connection and login.
 */
public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();
    private volatile boolean logged = false;

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationWrapper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean value) {
        logged = value;
    }

    /** The user's setting to keep pages for offline reading; on unless switched off. */
    public boolean useOfflineCache() {
        return !"false".equals(SharedPrefsController.getInstance().readValue("useOfflineCache"));
    }
}
