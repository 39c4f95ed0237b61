/*
 * Singleton for the whole process. It holds the login flag and the BasePreferenceActivity screens
 * to tell when it flips; ApplicationWrapper's login check and LoginLayerHandler's logout set it.
 * It also reports connectivity through the Application's ConnectivityManager and reads the
 * offline-cache setting from shared preferences.
 */
package de.pelsavia.framework.core.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.pelsavia.framework.core.acitivity.BasePreferenceActivity;
import de.pelsavia.framework.utility.SharedPrefsController;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app-wide state: connection, login, and the screens told of login changes.
 */
public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();
    /**
     * Copy-on-write, so setLogged can iterate while a screen registers or unregisters without
     * ConcurrentModificationException. A screen is held at most once.
     */
    private final Set<BasePreferenceActivity> loginObservers = new CopyOnWriteArraySet<>();
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads.
     */
    private volatile boolean logged = false;

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationWrapper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isLogged() {
        return logged;
    }

    /** Tells the observing screens when the login state changes. */
    public void setLogged(boolean value) {
        // Compared before the write so observers hear only real changes; setting false twice
        // notifies nobody. Observers run on the calling thread.
        boolean changed = logged != value;
        logged = value;
        if (changed) {
            for (BasePreferenceActivity observer : loginObservers) {
                observer.notify(value);
            }
        }
    }

    public void addLoginObserver(BasePreferenceActivity observer) {
        loginObservers.add(observer);
    }

    public void removeLoginObserver(BasePreferenceActivity observer) {
        loginObservers.remove(observer);
    }

    /** The user's setting to keep pages for offline reading; on unless switched off. */
    public boolean useOfflineCache() {
        // Only the exact string "false" turns it off. A missing value (null) or any other string
        // keeps it on.
        return !"false".equals(SharedPrefsController.getInstance().readValue("useOfflineCache"));
    }
}
