/*
 * Registered by ApplicationWrapper as lifecycle callbacks, it holds the activity paused most
 * recently. Code without an activity at hand can use it to reach the last one that was in front.
 */
package de.pelsavia.framework.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the activity that was paused last.
 */
public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before the first pause and after the remembered activity is destroyed.
     */
    private Activity lastPausedActivity;

    public Activity getLastPausedActivity() {
        return lastPausedActivity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lastPausedActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the remembered one, so a destroyed activity
        // is not kept alive; destroying any other activity leaves the reference.
        if (lastPausedActivity == activity) {
            lastPausedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
