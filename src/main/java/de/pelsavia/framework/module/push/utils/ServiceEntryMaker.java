/*
 * Turns one level of the decoded push service tree into preference entries and wires each switch
 * to the presenter, which informs the backend and Firebase. Entries go into the given category, or
 * straight onto the screen when the category is null. A map value with a treeId becomes a link
 * that opens that subtree. Any other map value becomes a switch whose service id is its map key.
 */
package de.pelsavia.framework.module.push.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import de.azmuenchen.app.R;
import de.pelsavia.framework.module.push.presenter.IPushServicePresenter;
import de.pelsavia.framework.module.push.pushedarticle.PushNotificationSetupTask;
import de.pelsavia.framework.module.push.view.PushServiceSubActivity;

import java.util.Map;

/**
 * Builds the entries of a push service tree: a switch per service, checked as the backend has it,
 * and an entry per subtree that opens it in PushServiceSubActivity. The customer topic has its own
 * section and is left out.
 */
public class ServiceEntryMaker {
    private final IPushServicePresenter presenter;

    public ServiceEntryMaker(IPushServicePresenter presenter) {
        this.presenter = presenter;
    }

    public void build(PreferenceScreen root, Map<String, Object> serviceList, PreferenceCategory category) {
        PreferenceGroup group = category != null ? category : root;
        Context context = root.getContext();
        for (Map.Entry<String, Object> e : serviceList.entrySet()) {
            // Non-map values carry no service and are skipped, as is the customer topic.
            if ("customerTopic".equals(e.getKey()) || !(e.getValue() instanceof Map)) {
                continue;
            }
            Map<?, ?> service = (Map<?, ?>) e.getValue();
            // A missing label shows as the text "null", because String.valueOf turns null into
            // that.
            String label = String.valueOf(service.get("label"));
            if (service.get("treeId") != null) {
                Preference subtree = new Preference(context);
                subtree.setTitle(label);
                subtree.setIntent(new Intent(context, PushServiceSubActivity.class)
                        .putExtra("treeId", String.valueOf(service.get("treeId"))).putExtra("label", label));
                group.addPreference(subtree);
            } else {
                String serviceId = e.getKey();
                CheckBoxPreference box = new CheckBoxPreference(context);
                // Not persistent: the checked state comes from the backend answer each time, not
                // from stored preferences.
                box.setPersistent(false);
                box.setWidgetLayoutResource(R.layout.preference_switch_layout);
                box.setTitle(label);
                group.addPreference(box);
                // Only the boolean true checks the box, so a missing or string "enabled" value
                // leaves it off.
                box.setChecked(Boolean.TRUE.equals(service.get("enabled")));
                box.setOnPreferenceChangeListener((preference, newValue) -> {
                    // A null topic makes the presenter use serviceId as the Firebase topic, and a
                    // null token sends no token to the backend.
                    presenter.enablePushService((Boolean) newValue, serviceId, null,
                            new PushNotificationSetupTask(context.getApplicationContext(), null), new FirebaseHelper());
                    // Returning true lets the switch take its new state at once, before the
                    // backend has answered.
                    return true;
                });
            }
        }
    }
}
