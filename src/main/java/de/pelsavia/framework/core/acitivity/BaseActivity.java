/*
 * Static helpers that the app's activities call from their own lifecycle. onCreate locks the
 * orientation from build flags, and setAzmStatusBarColor paints the status bar. Each startActivity
 * overload funnels into startActivityWithExistingBundle, which uses ResultCode to turn the target
 * code into a class name before starting it.
 */
package de.pelsavia.framework.core.acitivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import de.pelsavia.framework.utility.ResultCode;
import de.pelsavia.webapp.mywebapp.BuildConfig;

import java.util.Map;

/**
 * What the app's activities share: their window set-up and starting one activity from another by
 * its code (see ResultCode). The started activity gets the caller's code as "startCode".
 */
public class BaseActivity {
    /**
     * Static, so one value is shared by every activity; setFinished writes it.
     */
    private static boolean finished = false;

    public static void hideActionbar(Activity activity) {
        // Android accepts window features only before setContentView, so this must run before the
        // activity sets its content.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void onCreate(Activity activity) {
        // Portrait wins when both build flags are set. With neither flag, no orientation is
        // requested and the activity keeps its default behaviour.
        if (BuildConfig.ORIENTATION_PORTRAIT_ONLY) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (BuildConfig.ORIENTATION_LANDSCAPE_ONLY) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static boolean isTaskRoot(Activity activity) {
        return activity.isTaskRoot();
    }

    public static void setAzmStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        if (BuildConfig.LIGHT_STATUS_BAR) {
            // The light-status-bar flag darkens the icons so they stay readable on the white bar.
            // setSystemUiVisibility replaces any other system UI flags on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setFinished(boolean value) {
        finished = value;
    }

    public static void startActivity(Activity activity, int resultCode, int target) {
        startActivityWithExistingBundle(activity, resultCode, target, null);
    }

    public static void startActivity(Activity activity, int resultCode, int target, Bundle bundle) {
        startActivityWithExistingBundle(activity, resultCode, target, bundle);
    }

    public static void startActivity(Activity activity, int resultCode, int target, Map<String, String> extras) {
        Bundle bundle = new Bundle();
        // Each entry becomes a String extra. A null map throws NullPointerException here.
        for (Map.Entry<String, String> e : extras.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        startActivityWithExistingBundle(activity, resultCode, target, bundle);
    }

    public static void startActivityWithExistingBundle(Activity activity, int resultCode, int target, Bundle bundle) {
        // setClassName uses the activity as the package context, so the class that ResultCode
        // names must be in this app.
        Intent intent = new Intent().setClassName(activity, ResultCode.getInstance().getActivityClassName(target));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // This is written after putExtras, so a "startCode" key in the given bundle is overwritten
        // by resultCode.
        intent.putExtra("startCode", resultCode);
        activity.startActivity(intent);
    }

    /** Hands the URL to whichever app takes it; false when none does. */
    public static boolean loadUrlInExternalBrowser(Context context, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application, start
            // the viewer.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
