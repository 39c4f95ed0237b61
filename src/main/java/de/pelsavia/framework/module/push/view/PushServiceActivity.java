/*
 * Builds the push-notification settings screen. onCreate inflates the preference XML, finds the
 * root screen and asks the presenter for data with a null tree id. The presenter answers through
 * createServiceViews, which posts work to the main-thread handler. There it first adds a
 * login-dependent customer-topics section when the service list contains a customer topic, then a
 * further category whose entries ServiceEntryMaker fills. The isInitialized flag lets that section
 * be built once; later results only resync its toggle. notify applies login-state changes to the
 * toggle and login summary, and goBack lets loginLayerHandler consume the back step before the
 * activity finishes.
 */
package de.pelsavia.framework.module.push.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.widget.Toast;

import de.azmuenchen.app.R;
import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.core.acitivity.BasePreferenceActivity;
import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.module.login.WebLoginHandler;
import de.pelsavia.framework.module.push.presenter.IPushServicePresenter;
import de.pelsavia.framework.module.push.presenter.PushServicePresenterImpl;
import de.pelsavia.framework.module.push.pushedarticle.PushNotificationSetupTask;
import de.pelsavia.framework.module.push.utils.FirebaseHelper;
import de.pelsavia.framework.module.push.utils.ServiceEntryMaker;

import java.util.HashMap;
import java.util.Map;

import needle.Needle;

public class PushServiceActivity extends BasePreferenceActivity implements IPushServiceView {

 /**
  * These keys are set on the created preferences and looked up again with findPreference in notify
  * and changeToggleButton, so both sides must use the same constant.
  */
 private static final String KEY_SWITCH_PREF_CUSTOMER_TOPICS = "pushservices_setting_switch_customertopics";
 private static final String KEY_LOG_PREF_CUSTOMER_TOPICS = "pushservices_setting_logpref_customertopics";

 private IPushServicePresenter presenter;
 private PreferenceScreen root = null;
 private Handler handler = null;
 /**
  * Set on the first createCustomerTopicEntry call and never reset, so a repeated
  * createServiceViews call does not add the customer-topics category a second time.
  */
 private boolean isInitialized = false;

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  addPreferencesFromResource(R.xml.settings_pushservices);
  // The cast assumes settings_pushservices declares a PreferenceScreen with key "root_wrapper";
  // every category built later is appended to it.
  root = (PreferenceScreen) findPreference("root_wrapper");
  // A Handler built with no Looper binds to the creating thread's looper, here the main thread, so
  // runnables posted to it run on the UI thread.
  handler = new Handler();
  // The presenter must exist before init, because init calls fetchData on it at once.
  presenter = new PushServicePresenterImpl(this);

  init();
 }

 private void init() {
  showProgressDialog();

  // A null id requests the top level; PushServiceSubActivity passes its treeId here instead.
  presenter.fetchData(null);
 }

 @Override
 public void createServiceViews(final Map<String, Object> serviceList, final boolean customerTopicsEnabled) {
  // All preference changes are made inside this posted runnable, so they run on the UI thread.
  handler.post(() -> {
   if (presenter.isCustomerTopic(serviceList)) {
    // dafür sorgen, dass die UserLogin Preferences am Anfang der Liste stehen
    createCustomerTopicEntry(customerTopicsEnabled);
   }

   PreferenceCategory category = new PreferenceCategory(PushServiceActivity.this);
   category.setTitle(getResources().getString(R.string.customer_topics_settings_more_title));

   root.addPreference(category);

   Preference description = new Preference(PushServiceActivity.this);
   description.setSummary(getResources().getString(R.string.pushservices_settings_summary));
   getUiHelper().setColorOnPreferenceSummary(description,
    getUiHelper().getColor(PushServiceActivity.this, R.color.settings_auto_download_summary_text_color));
   category.addPreference(description);

   // The category created above is passed in so ServiceEntryMaker can place entries relative to
   // it; the sub-screen passes null instead.
   new ServiceEntryMaker(presenter).build(root, serviceList, category);
  });
 }


 private void createCustomerTopicEntry(boolean isCustomerTopicEnabled) {
  // The first call builds the whole section; any later call only updates the existing toggle
  // through the else branch.
  if (!isInitialized) {
   isInitialized = true;
   //erstmal einen Title verimken
   PreferenceCategory category = new PreferenceCategory(PushServiceActivity.this);
   category.setTitle(getResources().getString(R.string.customer_topics_settings_title));

   CheckBoxPreference customerTopicsButton = createCustomerTopicsToggle(PushServiceActivity.this, KEY_SWITCH_PREF_CUSTOMER_TOPICS);
   Preference userLoginPreference = createCustomerTopicsLogin();

   root.addPreference(category);
   Preference description = new Preference(PushServiceActivity.this);
   description.setSummary(getResources().getString(R.string.customer_topics_settings_summary));
   getUiHelper().setColorOnPreferenceSummary(description,
           getUiHelper().getColor(PushServiceActivity.this, R.color.settings_auto_download_summary_text_color));
   category.addPreference(description);
   category.addPreference(userLoginPreference);
   category.addPreference(customerTopicsButton);
   // The change listener reacts to user clicks, while setChecked on the next line only sets the
   // initial state from the fetched flag.
   customerTopicsButton.setOnPreferenceChangeListener(new CustomerTopicsSwitchListener(presenter));
   customerTopicsButton.setChecked(isCustomerTopicEnabled);
   category.addPreference(userLoginPreference);


  } else {
   // On repeat calls the section already exists, so only the checkbox state and enabled flag are
   // refreshed, on the main thread.
   Needle.onMainThread().execute(() -> changeToggleButton(isCustomerTopicEnabled));
  }
 }


 private Preference createCustomerTopicsLogin() {
  Preference loginPref = new Preference(PushServiceActivity.this);
  loginPref.setKey(KEY_LOG_PREF_CUSTOMER_TOPICS);

  // With the web-view login the title and a login-state summary are shown and the URL comes from
  // WebLoginHandler; otherwise the title is blank, the summary is an HTML string, and the fixed
  // path "/meine-az/" is opened.
  if (WebLoginHandler.shouldUseWebview()) {
   loginPref.setTitle(getResources().getString(R.string.customer_topics_settings_login_title));
   loginPref.setSummary(getCustomerTopicDescription(this, isUserLogged()));
   loginPref.setOnPreferenceClickListener(preference -> {
    Map<String, String> putExtras = new HashMap<>();
    putExtras.put("url", WebLoginHandler.url());
    BaseActivity.startActivity(this, 2022, 2011, putExtras);
    return true;
   });
  } else {
   loginPref.setTitle("");
   loginPref.setSummary(Html.fromHtml(getResources().getString(R.string.login_summary_azm)));
   loginPref.setOnPreferenceClickListener(preference -> {
    Map<String, String> putExtras = new HashMap<>();
    putExtras.put("url", "/meine-az/");
    BaseActivity.startActivity(this, 2022, 2011, putExtras);
    return true;
   });
  }
  return loginPref;
 }

 private boolean onLoginLayerClick(Preference preference) {
  return loginLayerHandler.loadContent("view", "loginlayer");
 }

 private void handleLoginStateChanged(final Preference loginPreference, final Object[] args) {
  Needle.onMainThread().execute(() -> {
   boolean loginState = false;
   try {
    loginState = (Boolean) args[0];
   } catch (Exception e) {
    getLogger().error(e);
   }

   refreshLoginPref(loginPreference, loginState);
   presenter.fetchData(null);
  });
 }

 private void updateLoginPref(final Preference loginPreference, final Object[] args) {
  Needle.onMainThread().execute(() -> {
   boolean loginState = false;
   try {
    loginState = (Boolean) args[0];
   } catch (Exception e) {
    getLogger().error(e);
   }
   refreshLoginPref(loginPreference, loginState);
  });
 }

 /**
  * Each call replaces the click listener, so the entry either opens the "/login/" page when logged
  * out or logs out through loginLayerHandler when logged in.
  */
 private void refreshLoginPref(Preference loginPreference, boolean isLoggedIn) {
  loginPreference.setTitle(getString(isLoggedIn ? R.string.logout : R.string.login));

  if (!isLoggedIn) {
   loginPreference.setOnPreferenceClickListener(preference -> {
    Map<String, String> putExtras = new HashMap<>();
    putExtras.put("url", "/login/");
    BaseActivity.startActivity(this, 2022, 2011, putExtras);
    return true;
   });

   return;
  }

  loginPreference.setOnPreferenceClickListener(preference -> {
   loginLayerHandler.doLogout();
   return true;
  });
 }

 private boolean showLoginLayer(Preference preference) {
  loginLayerHandler.show();
  return true;
 }


 private CheckBoxPreference createCustomerTopicsToggle(Context context, String key) {
  CheckBoxPreference checkBoxPreference = new CheckBoxPreference(context);

  checkBoxPreference.setWidgetLayoutResource(R.layout.preference_switch_layout);
  checkBoxPreference.setKey(key);
  checkBoxPreference.setTitle(R.string.customer_topics_settings_switch_title);
  checkBoxPreference.setSummary(context.getResources().getString(R.string.customer_topics_settings_switch_subtitle));
  getUiHelper().setColorOnPreferenceSummary(checkBoxPreference, getUiHelper()
    .getColor(PushServiceActivity.this, R.color.settings_auto_download_summary_text_color));
  // The toggle starts disabled for a logged-out user; notify and changeToggleButton enable it
  // again later.
  setState(checkBoxPreference, isUserLogged());
  return checkBoxPreference;
 }

 private void setState(Preference preference, boolean enabled) {
  preference.setEnabled(enabled);
 }

 private boolean isUserLogged() {
  return GlobalState.getInstance().isLogged();
 }

 private String getCustomerTopicDescription(Context context, boolean isLogged) {
  Resources resources = context.getResources();
  if (isLogged) {
   return resources.getString(R.string.customer_topics_settings_user_login_state);
  }

  return resources.getString(R.string.customer_topics_settings_user_logout_state);
 }

 @Override
 public void goBack() {
  // When toggleLogin returns true, the back step is consumed and the activity stays open.
  if (loginLayerHandler.toggleLogin()) {
   return;
  }

  finish();
 }

 @Override
 public void notify(Object... args) {
  // A call with no arguments is ignored; otherwise args[0] is read as the Boolean login state.
  if (args == null || args.length == 0) {
   return;
  }

  // The try covers only the post call; the cast and the lookups run later inside the runnable.
  try {
   handler.post(() -> {
    boolean isLogged = (boolean) args[0];
    CheckBoxPreference preference = (CheckBoxPreference) findPreference(KEY_SWITCH_PREF_CUSTOMER_TOPICS);
    // Without a customer topic in the service list the section was never built.
    if (preference == null) {
     return;
    }
    setState(preference, isLogged);

    // The login entry is created in the same step as the toggle, so it exists whenever the toggle
    // was found.
    Preference summaryPreference = findPreference(KEY_LOG_PREF_CUSTOMER_TOPICS);
    summaryPreference.setSummary(getCustomerTopicDescription(PushServiceActivity.this, isLogged));

   });
  } catch (Exception e) {
   getLogger().error(e);
  }
 }

 private void changeToggleButton(boolean isCustomerTopicEnabled) {
  CheckBoxPreference preference = (CheckBoxPreference) findPreference(KEY_SWITCH_PREF_CUSTOMER_TOPICS);
  if (preference != null) {
   // The box is ticked only when the feature is on and the user is logged in; for example, enabled
   // true while logged out gives an unticked, disabled toggle.
   boolean isChecked = isCustomerTopicEnabled && isUserLogged();
   preference.setChecked(isChecked);
   preference.setEnabled(isUserLogged());
  }
 }

 /**
  * Static, so the listener keeps only the presenter and no reference to the activity.
  */
 private static class CustomerTopicsSwitchListener implements Preference.OnPreferenceChangeListener {

  private final IPushServicePresenter presenter;

  private CustomerTopicsSwitchListener(IPushServicePresenter presenter) {
   this.presenter = presenter;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
   // When the device is offline, a toast is shown and false is returned, so the checkbox keeps its
   // old state.
   boolean isConnected = GlobalState.getInstance().isOnline();

   if (isConnected) {
    try {
     boolean status = (boolean) newValue;
     PushNotificationSetupTask pushTask = new PushNotificationSetupTask(preference.getContext().getApplicationContext(), null);
     presenter.enablePushService(status, "customerTopic", null, pushTask, new FirebaseHelper());
     // Returning true accepts the new checkbox value once the presenter call has been made without
     // an exception.
     return true;
    } catch (Exception e) {
     Logger.getLogger(CustomerTopicsSwitchListener.class)
      .error(e);

     // Any exception, including a failed cast of newValue, is logged and the change is rejected.
     return false;
    }

   } else {
    Toast.makeText(preference.getContext(), R.string.message_offline_start_dialog_news_app, Toast.LENGTH_SHORT).show();
    return false;
   }

  }
 }
}
