package de.pelsavia.framework.module.billing;

import android.content.Context;

import de.pelsavia.framework.utility.ThreadFactory;

/**
 * The connection to the store's billing service; the listener runs once it is there.
 */
public class FcmsServiceConnection {
    public static void runListener(Context context, PurchaseInitialisationListener listener) {
        new ThreadFactory().trigger(listener);
    }
}
