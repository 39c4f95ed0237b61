package de.pelsavia.framework.core.acitivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.module.login.LoginLayerHandler;
import de.pelsavia.framework.utility.ui.UiHelperClass;

/**
 * Base of the settings screens: a progress dialog while their data loads, a login layer, and
 * notify(isLogged) on each change of the login state.
 */
public class BasePreferenceActivity extends PreferenceActivity {
    protected LoginLayerHandler loginLayerHandler;
    private final UiHelperClass uiHelper = new UiHelperClass();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.onCreate(this);
        loginLayerHandler = new LoginLayerHandler(this);
        GlobalState.getInstance().addLoginObserver(this);
    }

    @Override
    protected void onDestroy() {
        GlobalState.getInstance().removeLoginObserver(this);
        hideProgressDialog();
        super.onDestroy();
    }

    public UiHelperClass getUiHelper() {
        return uiHelper;
    }

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, null, "Laden …", true);
    }

    /** Closes the progress dialog; the screen's data came. */
    public void hideProgressDialog() {
        doOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    public void doOnUiThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Told of a change of the login state: args[0] is whether the user is logged in. */
    public void notify(Object... args) {
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected Logger getLogger() {
        return Logger.getLogger(getClass());
    }
}
