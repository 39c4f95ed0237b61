/*
 * Fluent wrapper around NotificationCompat.Builder. The text, icon and intent setters go straight
 * into the builder, while max, progress and id stay in fields and are applied only by adjust. Each
 * adjust makes sure the low-importance channel exists and posts under the id, so repeated calls
 * with one id update a single notification.
 */
package de.pelsavia.framework.module.ereader.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification that shows a download's progress; adjust posts it as set so far.
 */
public class DownloadNotification {
    private static final String CHANNEL_ID = "download";
    private final NotificationCompat.Builder builder;
    /**
     * Default 100, so progress reads as a percent unless setMaxProgress changes it; for example,
     * 40 of 100 fills 40% of the bar.
     */
    private int maxProgress = 100;
    private int progress = 0;
    /**
     * Default 0, so downloads that never set an id share, and overwrite, one notification.
     */
    private int id = 0;

    public DownloadNotification(Context context) {
        // Ongoing keeps the user from swiping it away; only-alert-once keeps the progress updates
        // silent after the first post.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID).setOngoing(true).setOnlyAlertOnce(true);
    }

    /**
     * Must be set before adjust, because Android rejects a notification without a small icon.
     */
    public DownloadNotification setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public DownloadNotification setContentTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public DownloadNotification setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    public DownloadNotification setTicker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public DownloadNotification setPendingIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public DownloadNotification setMaxProgress(int max) {
        maxProgress = max;
        return this;
    }

    public DownloadNotification setProgress(int value) {
        progress = value;
        return this;
    }

    public DownloadNotification setId(int value) {
        id = value;
        return this;
    }

    public void adjust(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8 (O). Creating one again with the same id does not
            // duplicate it, so doing this on every adjust is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // Indeterminate is false, so the bar shows progress out of maxProgress.
        manager.notify(id, builder.setProgress(maxProgress, progress, false).build());
    }
}
