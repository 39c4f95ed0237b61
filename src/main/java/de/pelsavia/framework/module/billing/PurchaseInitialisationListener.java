/*
 * The purchase, the report and the consume run in sequence on whichever thread calls run, so they
 * block that thread until done.
 */
package de.pelsavia.framework.module.billing;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.utility.SystemInterface;
import de.pelsavia.framework.utility.web.webservice.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import playbilling.PlayBilling;

/**
 * Buys the product of a payment:// link (its host) from the store and, once paid, reports the
 * purchase token to the link's callback URL.
 */
public class PurchaseInitialisationListener implements Runnable {
    private final Activity activity;
    private final Uri uri;
    private final InAppCallbackData callbackData;
    private final String itemType;

    public PurchaseInitialisationListener(Activity activity, Uri uri, InAppCallbackData callbackData, String itemType) {
        this.activity = activity;
        this.uri = uri;
        this.callbackData = callbackData;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        // A null token means the purchase was not completed; the user gets a toast and nothing is
        // reported or consumed.
        String token = PlayBilling.purchase(uri.getHost());
        if (token == null) {
            SystemInterface.showToast(activity, "Der Kauf wurde nicht abgeschlossen.", Toast.LENGTH_LONG);
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            // The constructor's itemType is sent, not the one held in callbackData.
            params.put("itemType", itemType);
            new HttpRequest().getString(callbackData.getCallbackUrl(), params);
            // Consumed only after the report request returns without an exception. A failed report
            // leaves the purchase unconsumed, and Service.asyncWorkUnconsumedPurchases consumes it
            // later without a report.
            PlayBilling.consume(token);
        } catch (Exception e) {
            Logger.getLogger(PurchaseInitialisationListener.class).error(e);
        }
    }
}
