/*
 * Helpers around Android system services: toasts, a pending intent that returns to an activity,
 * and cancelling a notification.
 */
package de.pelsavia.framework.utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SystemInterface {
    /** Shows the toast on the UI thread, whichever thread asks. */
    public static void showToast(Context context, String message, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
    }

    public static PendingIntent getPendingIntentToResumeToActivity(Activity activity, Class<?> target) {
        // SINGLE_TOP with CLEAR_TOP brings an open instance of the target forward and drops the
        // activities above it, instead of stacking a new instance.
        Intent intent = new Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Recent Android versions require IMMUTABLE or MUTABLE to be set. UPDATE_CURRENT refreshes
        // the extras of an existing pending intent with request code 0.
        return PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelNotification(Context context, int id) {
        // A null context is ignored.
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
