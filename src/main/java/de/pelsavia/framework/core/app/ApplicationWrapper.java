/*
 * Application subclass holding state for the whole process: a static instance for code without a
 * Context, the activity tracker, the domain lists from config, the home URL, the bookmark database
 * and a periodic login check. onCreate sets the instance and counts the app start. The init and
 * set methods run separately and read FcmsProperties and BaseClass. Until they run, the domain
 * getters return empty sets and getHomeUrl returns null.
 */
package de.pelsavia.framework.core.app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.reminder.AppStartCounter;
import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.web.FcmsUri;
import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's Application: its state that outlives the activities.
 */
public class ApplicationWrapper extends Application {
    /**
     * 5 × 60 × 1000 = 300000 ms between login checks.
     */
    private static final long SESSION_REFRESH_MILLIS = 5 * 60 * 1000;
    /**
     * getInstance returns null until onCreate has set this.
     */
    private static ApplicationWrapper instance;

    private final ActivityLifeCycleHandler activityLifeCycleHandler = new ActivityLifeCycleHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Set<String> inAppDomains = new HashSet<>();
    private Set<String> externalDomains = new HashSet<>();
    private String homeUrl;
    private SQLiteDatabase bookmarkDb;
    private boolean sessionRefresherStarted = false;

    public static ApplicationWrapper getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(activityLifeCycleHandler);
        AppStartCounter.count();
    }

    public void setHomeUrl() {
        homeUrl = BaseClass.getInstance().buildBaseUrl("");
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void initBookmarkDb() {
        // MODE_PRIVATE keeps the file to this app. The table is created only when missing, so
        // repeated calls keep stored bookmarks, and the url key holds each URL once.
        bookmarkDb = openOrCreateDatabase("bookmarks.db", MODE_PRIVATE, null);
        bookmarkDb.execSQL("CREATE TABLE IF NOT EXISTS bookmark (url TEXT PRIMARY KEY, title TEXT, created INTEGER)");
    }

    public void initInAppDomains() {
        inAppDomains = readDomains("inAppDomains");
    }

    public void initExternalDomains() {
        externalDomains = readDomains("externalDomains");
    }

    /** Host and path of each domain of the config's comma-separated list, without trailing slash. */
    private Set<String> readDomains(String key) {
        Set<String> domains = new HashSet<>();
        // An absent key gives "", and "".split(",") is one blank entry, so the set stays empty.
        // Blank entries from double commas are skipped as well.
        for (String domain : FcmsProperties.getInstance().getProperty(key, "").split(",")) {
            if (!domain.trim().isEmpty()) {
                domains.add(FcmsUri.removeTrailingSlash(domain.trim()));
            }
        }
        return domains;
    }

    public Set<String> getInAppDomains() {
        return inAppDomains;
    }

    public Set<String> getExternalDomains() {
        return externalDomains;
    }

    /** Checks the login with the backend now and every five minutes after. */
    public void startSessionRefresher() {
        // Without this guard, a second call would start a second self-rescheduling chain, doubling
        // the checks.
        if (!sessionRefresherStarted) {
            sessionRefresherStarted = true;
            refreshSession();
        }
    }

    private void refreshSession() {
        new FcmsWebservice().call(response -> {
            // A null response leaves the login state as it was. Otherwise the response's success
            // becomes the login state, and observers are told only if it changed.
            if (response != null) {
                GlobalState.getInstance().setLogged(response.isSuccess());
            }
        }, "customer", "checkLogin", "0", new HashMap<>());
        // Rescheduled on the main looper whatever the response, so checks repeat every five
        // minutes for the life of the process; there is no stop method.
        handler.postDelayed(this::refreshSession, SESSION_REFRESH_MILLIS);
    }

    public ActivityLifeCycleHandler getActivityLifeCycleHandler() {
        return activityLifeCycleHandler;
    }
}
