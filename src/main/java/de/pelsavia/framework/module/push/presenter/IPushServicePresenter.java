/*
 * The calls that push settings screens make on their presenter: load one level of the service
 * tree, find the customer topic, and switch one service on or off.
 */
package de.pelsavia.framework.module.push.presenter;

import de.pelsavia.framework.module.push.pushedarticle.PushNotificationSetupTask;
import de.pelsavia.framework.module.push.utils.FirebaseHelper;

import java.util.Map;

public interface IPushServicePresenter {
    void fetchData(String treeId);

    boolean isCustomerTopic(Map<String, Object> serviceList);

    void enablePushService(boolean status, String serviceId, String topic, PushNotificationSetupTask task, FirebaseHelper firebaseHelper);
}
