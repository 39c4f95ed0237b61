/*
 * Turns on Firebase Messaging's automatic start-up, and subscribes this device to, or unsubscribes
 * it from, a named push topic.
 */
package de.pelsavia.framework.module.push.utils;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The push topics this device receives.
 */
public class FirebaseHelper {
    public static void init(Context context) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /**
     * The task Firebase returns is not awaited, so this returns before the topic change takes
     * effect.
     */
    public void setTopic(String topic, boolean subscribed) {
        if (subscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
