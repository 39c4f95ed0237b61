/*
 * Shows one branch of the push settings, opened with "label" and "treeId" intent extras. onCreate
 * uses the label as the title, inflates the same preference XML as the main screen and asks the
 * presenter for the entries under the tree id. createServiceViews then builds those entries
 * straight into the root on the UI thread, with no customer-topics section and no extra category.
 */
package de.pelsavia.framework.module.push.view;

import android.os.Bundle;
import android.preference.PreferenceScreen;

import de.azmuenchen.app.R;
import de.pelsavia.framework.core.acitivity.BasePreferenceActivity;
import de.pelsavia.framework.module.push.presenter.IPushServicePresenter;
import de.pelsavia.framework.module.push.presenter.PushServicePresenterImpl;
import de.pelsavia.framework.module.push.utils.ServiceEntryMaker;

import java.util.Map;

public class PushServiceSubActivity extends BasePreferenceActivity implements IPushServiceView {

    private IPushServicePresenter presenter;
    private PreferenceScreen root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the "label" extra is missing.
        setTitle(getIntentTitle());
        addPreferencesFromResource(R.xml.settings_pushservices);
        root = (PreferenceScreen) findPreference("root_wrapper");
        presenter = new PushServicePresenterImpl(this);

        showProgressDialog();
        // The tree id selects which branch the presenter loads; it is null if the "treeId" extra
        // is absent.
        presenter.fetchData(getTreeId());
    }

    private String getTreeId() {
        return getIntent().getStringExtra("treeId");
    }

    private String getIntentTitle() {
        return getIntent().getStringExtra("label");
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void createServiceViews(final Map<String, Object> serviceList, final boolean isCustomerTopicEnabled) {
        // The customer-topic flag is ignored here, and a null category makes ServiceEntryMaker
        // place entries directly under root.
        doOnUiThread(() -> new ServiceEntryMaker(presenter).build(root, serviceList, null));
    }
}
