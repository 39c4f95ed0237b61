/*
 * Shows the home URL from ApplicationWrapper in an FcmsBrowser driven by MainWebViewClient, and on
 * a fresh start lets ReminderController show a reminder when one is due.
 */
package de.pelsavia.framework.module.mainbrowser;

import android.app.Activity;
import android.os.Bundle;

import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.core.app.ApplicationWrapper;
import de.pelsavia.framework.module.mainbrowser.layout.MainWebViewClient;
import de.pelsavia.framework.module.mainbrowser.skeleton.FcmsBrowser;
import de.pelsavia.framework.module.reminder.ReminderController;

/**
 * The main browser (code 2000): the app's home page, whose links go through UrlLoader.
 */
public class MainBrowserActivity extends Activity {
    private FcmsBrowser browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.onCreate(this);
        browser = new FcmsBrowser(this, null);
        browser.setWebViewClient(new MainWebViewClient());
        setContentView(browser);
        // getHomeUrl stays null until ApplicationWrapper.setHomeUrl has run.
        browser.loadUrl(((ApplicationWrapper) getApplication()).getHomeUrl());
        // savedInstanceState is null only on a fresh creation, not after rotation or a restore, so
        // the reminder check does not repeat when the activity is recreated.
        if (savedInstanceState == null) {
            ReminderController.showReminderIfDue(this);
        }
    }

    public FcmsBrowser getBrowser() {
        return browser;
    }
}
