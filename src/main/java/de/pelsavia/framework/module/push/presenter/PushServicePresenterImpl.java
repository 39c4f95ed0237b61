package de.pelsavia.framework.module.push.presenter;

import de.pelsavia.framework.module.push.pushedarticle.PushNotificationSetupTask;
import de.pelsavia.framework.module.push.utils.FirebaseHelper;
import de.pelsavia.framework.module.push.view.IPushServiceView;
import de.pelsavia.framework.utility.Json;
import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the backend's push service tree for the view and sends the user's choices back.
 */
public class PushServicePresenterImpl implements IPushServicePresenter {
    private static final String KEY_CUSTOMER_TOPIC = "customerTopic";
    private final IPushServiceView view;

    public PushServicePresenterImpl(IPushServiceView view) {
        this.view = view;
    }

    /** Loads the tree below treeId (null: the root) off the UI thread, then hands it to the view. */
    @Override
    public void fetchData(String treeId) {
        new FcmsWebservice().call(response -> {
            view.hideProgressDialog();
            JSONObject data = response == null ? null : response.getData().optJSONObject("data");
            if (data != null) {
                Map<String, Object> serviceList = new Json().decode(data.toString());
                Object customerTopic = serviceList.get(KEY_CUSTOMER_TOPIC);
                boolean enabled = customerTopic instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) customerTopic).get("enabled"));
                view.createServiceViews(serviceList, enabled);
            }
        }, "pushservice", "tree", treeId == null ? "0" : treeId, new HashMap<>());
    }

    @Override
    public boolean isCustomerTopic(Map<String, Object> serviceList) {
        return serviceList.containsKey(KEY_CUSTOMER_TOPIC);
    }

    /** Records the choice with the backend and (un)subscribes the push topic, the service id unless one is given. */
    @Override
    public void enablePushService(boolean status, String serviceId, String topic, PushNotificationSetupTask task, FirebaseHelper firebaseHelper) {
        task.send(serviceId, status);
        firebaseHelper.setTopic(topic != null ? topic : serviceId, status);
    }
}
