/*
 * Tells the backend, through FcmsWebservice, that the device joins or leaves one push service. A
 * long error toast appears when the call brings no successful answer.
 */
package de.pelsavia.framework.module.push.pushedarticle;

import android.content.Context;
import android.widget.Toast;

import de.azmuenchen.app.R;
import de.pelsavia.framework.utility.SystemInterface;
import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a push service choice with the backend, with the device's push token when there is one.
 */
public class PushNotificationSetupTask {
    private final Context context;
    private final String pushToken;

    public PushNotificationSetupTask(Context context, String pushToken) {
        this.context = context;
        this.pushToken = pushToken;
    }

    public void send(String serviceId, boolean subscribe) {
        Map<String, String> params = new HashMap<>();
        // With a null token the request carries no token parameter, which is how ServiceEntryMaker
        // builds this task.
        if (pushToken != null) {
            params.put("token", pushToken);
        }
        new FcmsWebservice().call(response -> {
            if (response == null || !response.isSuccess()) {
                // The callback runs on the web service thread, not the UI thread. This works
                // because showToast posts the toast to the main looper.
                SystemInterface.showToast(context, context.getString(R.string.loading_error), Toast.LENGTH_LONG);
            }
        }, "pushservice", subscribe ? "subscribe" : "unsubscribe", serviceId, params);
    }
}
