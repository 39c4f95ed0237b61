package de.pelsavia.framework.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SystemInterface {
    /** Shows the toast on the UI thread, whichever thread asks. */
    public static void showToast(Context context, String message, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
    }
}
