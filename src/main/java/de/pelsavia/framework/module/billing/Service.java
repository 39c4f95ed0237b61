package de.pelsavia.framework.module.billing;

import android.content.Context;

import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.utility.ThreadFactory;

import playbilling.PlayBilling;

/**
 * Work on the store's purchases.
 */
public class Service {
    /** Consumes the purchases the store still holds unconsumed, off the UI thread. */
    public static void asyncWorkUnconsumedPurchases(Context context) {
        new ThreadFactory().trigger(() -> {
            for (String token : PlayBilling.queryUnconsumedPurchases()) {
                Logger.getLogger(Service.class).info("consuming purchase " + token);
                PlayBilling.consume(token);
            }
        });
    }
}
