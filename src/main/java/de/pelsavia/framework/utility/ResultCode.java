package de.pelsavia.framework.utility;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The codes by which the app's activities are started and known.
 */
public class ResultCode {
    private static final ResultCode INSTANCE = new ResultCode();
    private static final String PACKAGE = "de.pelsavia.framework.module.";
    private final Map<Integer, String> activities = new LinkedHashMap<>();

    private ResultCode() {
        activities.put(2000, PACKAGE + "mainbrowser.MainBrowserActivity");
        activities.put(2009, PACKAGE + "startup.StartUpActivity");
        activities.put(2011, PACKAGE + "externalbrowser.ExternalBrowserActivity");
        activities.put(2022, PACKAGE + "push.view.PushServiceActivity");
    }

    public static ResultCode getInstance() {
        return INSTANCE;
    }

    /** The activity's code; the main browser's for an activity without one. */
    public int getResultCode(Activity activity) {
        for (Map.Entry<Integer, String> e : activities.entrySet()) {
            if (activity != null && e.getValue().equals(activity.getClass().getName())) {
                return e.getKey();
            }
        }
        return 2000;
    }

    /** The class name of the activity with that code. */
    public String getActivityClassName(int resultCode) {
        return activities.get(resultCode);
    }
}
