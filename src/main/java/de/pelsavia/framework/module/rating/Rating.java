/*
 * Sends the user to this app's Play Store page, found by its package name.
 */
package de.pelsavia.framework.module.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Rating {
    /** Opens this app's store page, in the store app or else on the web. */
    public static void openGooglePlayToRate(Context context) {
        String id = context.getPackageName();
        try {
            // Without an app that handles market: links, startActivity throws and the https page
            // opens instead. NEW_TASK lets a non-activity context start either one.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
