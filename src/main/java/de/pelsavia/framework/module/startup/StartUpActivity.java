/*
 * Start-up screen that keeps the system splash visible while the app configuration is loaded on
 * worker threads, then opens the next screen and finishes itself. When the activity is the task
 * root, a config is first obtained through a ConfigWebService, parsed and written to the
 * properties file; otherwise the stored config is reloaded directly. Both paths report to
 * configLoaded, which on the UI thread either shows a fatal error dialog or updates the
 * interactive-layer preferences and runs offline caching, whose callback calls exit to start
 * app-level services and launch the next activity. A consent path applies Usercentrics choices to
 * the tracking SDKs and then asks the web service for the login state to pick the next screen.
 * View deep links are either handed to an external app or flagged so their URI travels in the
 * bundle built by createBundle.
 */
package de.pelsavia.framework.module.startup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.splashscreen.SplashScreen;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.usercentrics.sdk.Usercentrics;
import com.usercentrics.sdk.UsercentricsBanner;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.UsercentricsUserInteraction;
import com.usercentrics.sdk.models.settings.UsercentricsConsentType;

import de.azmuenchen.app.R;
import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.core.app.ApplicationWrapper;
import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.core.config.AndroidConfigDirFactory;
import de.pelsavia.framework.core.config.AppConfigHandler;
import de.pelsavia.framework.core.config.ConfigWebService;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.core.config.models.FcmsConfig;
import de.pelsavia.framework.core.config.models.WelcomeScreen;
import de.pelsavia.framework.module.billing.Service;
import de.pelsavia.framework.module.ereader.ui.InteractiveLayerManager;
import de.pelsavia.framework.module.mainbrowser.MainBrowserOfflineCache;
import de.pelsavia.framework.module.mainbrowser.skeleton.FcmsBrowser;
import de.pelsavia.framework.module.onboarding.models.Response;
import de.pelsavia.framework.module.push.utils.FirebaseHelper;
import de.pelsavia.framework.module.session.SessionWebService;
import de.pelsavia.framework.utility.BuildInfo;
import de.pelsavia.framework.utility.ResultCode;
import de.pelsavia.framework.utility.SettingService;
import de.pelsavia.framework.utility.SharedPrefsController;
import de.pelsavia.framework.utility.ThreadFactory;
import de.pelsavia.framework.utility.ui.AlertDialogHandler;
import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import needle.Needle;

import org.joda.time.DateTime;

import webtrekk.android.sdk.Webtrekk;
import webtrekk.android.sdk.WebtrekkConfiguration;

public class StartUpActivity extends Activity {
    /**
     * Assigned in onCreate from the application context; exit dereferences it, so exit must not
     * run before onCreate.
     */
    private ApplicationWrapper application = null;
    /**
     * Set to true by checkIntent for a VIEW intent whose URI does not contain the forwarding
     * marker, and never reset here, so it stays true across later onNewIntent calls; createBundle
     * reads it to add the deep-link keys.
     */
    private boolean openedFromDeeplink = false;
    /**
     * Holds the outcome of the most recent configLoaded call and is written only inside its
     * UI-thread runnable.
     */
    private boolean isConfigLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, as the androidx splash API requires, so the splash is
        // shown from the very first frame.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        BaseActivity.hideActionbar(this);
        BaseActivity.onCreate(this);
        application = (ApplicationWrapper) getApplicationContext();

        // check if StartUpActivity was called by a deep link and forward URL to browser
        checkIntent(getIntent());
        setContentView(R.layout.startup_activity);
        SettingService.init(this);

        // As task root this is a cold start, so a new config is fetched before loading; otherwise
        // the app is already running and the stored config is reloaded without a network fetch.
        if (BaseActivity.isTaskRoot(this)) {
            loadConfigOnAppStart();
        } else {
            loadConfig();
        }

        BaseActivity.setAzmStatusBarColor(this);

        super.onCreate(savedInstanceState);
        // On API 31 and later the condition always returns true, so the splash stays until this
        // activity finishes after the next screen is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setKeepOnScreenCondition(() -> true);
        }
    }

    /**
     * Returns true when there is no intent, no extras, or a startCode extra equal to 0;
     * Bundle.getInt yields 0 for a missing key, so extras without startCode also count as a start.
     * Example: extras {startCode: 5} give false, and exit then takes the bookmark branch.
     */
    private boolean isStarting() {
        getLogger().debug("isStarting");
        return getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getInt("startCode") == 0;
    }

    /**
     * Runs on a ThreadFactory worker; any exception while fetching, parsing, storing or syncing is
     * logged and falls back to loadConfig, so the stored config is still tried and configLoaded is
     * still reached.
     */
    private void loadConfigOnAppStart() {
        new ThreadFactory().trigger(() -> {
            try {
                AndroidConfigDirFactory androidConfigDirFactory = new AndroidConfigDirFactory();
                FcmsProperties fcmsProperties = FcmsProperties.getInstance();
                AppConfigHandler appConfigHandler = new AppConfigHandler();
                String androidConfig = appConfigHandler.getAndroidConfig(new ConfigWebService());
                // Config initialize
                FcmsConfig.initialize(androidConfig);
                androidConfigDirFactory.storeConfigToProperties(fcmsProperties, androidConfig);

                // sync properties to disk
                androidConfigDirFactory.syncPropertiesToDisk(fcmsProperties, androidConfigDirFactory.getPathToProperties());
                // loadConfig triggers yet another worker, so this thread ends right after
                // scheduling it.
                loadConfig();
            } catch (Exception e) {
                getLogger().error("loadConfigOnAppStart -> " + e.toString());
                loadConfig();
            }
        });
    }

    /**
     * A null result from AppConfigHandler.load counts as failure and leads to the error dialog.
     * FirebaseHelper.init runs after configLoaded for both a null and a non-null result, but is
     * skipped when load throws; since configLoaded only posts to the UI thread, the init may run
     * before that UI work.
     */
    private void loadConfig() {
        new ThreadFactory().trigger(() -> {
            try {
                AppConfigHandler appConfigHandler = new AppConfigHandler();
                if (appConfigHandler.load() == null) {
                    getLogger().error("Es ist beim Laden der neuen Config-Werte etwas schiefgegangen");
                    configLoaded(false);
                } else {
                    configLoaded(true);
                }
                FirebaseHelper.init(getApplicationContext());
            } catch (Exception e) {
                getLogger().error("loadConfig -> " + e.toString());
                configLoaded(false);
            }
        });
    }

    /**
     * Public and thread-agnostic: all state changes and UI work are posted with runOnUiThread, so
     * the worker threads of the load methods may call it directly.
     */
    public void configLoaded(boolean success) {
        getLogger().info("configLoaded ( " + success + " )");
        runOnUiThread(() -> {
            if (!success) {
                isConfigLoaded = false;
                showErrorDialog();
            } else {
                isConfigLoaded = true;
                InteractiveLayerManager interactiveLayerManager = new InteractiveLayerManager();
                BuildInfo buildInfo = new BuildInfo();
                // Both layer flags come from the properties that the config load has just filled,
                // so this branch relies on a successful load.
                boolean defaultInteractiveLayerPref = FcmsProperties.getInstance().getBool("ereader.defaultShowLayers");
                boolean resetOnUpdateInteractiveLayerPref = FcmsProperties.getInstance().getBool("ereader.resetShowLayersOnUpdate");
                // isAppUpdated compares the current build with the version code saved on the
                // previous run; saveAppVersionCode must come after the deactivation decision,
                // otherwise this run would compare the build against itself and never see an
                // update.
                boolean isAppUpdated = buildInfo.isAppUpdated(this, interactiveLayerManager.getAppVersionCode());
                boolean shouldDeactivate = interactiveLayerManager.shouldLayerBeDeactivatedOnAppInstallationAndOnUpdate(resetOnUpdateInteractiveLayerPref, isAppUpdated, interactiveLayerManager.getAppVersionCode());
                interactiveLayerManager.setDeactivationResult(defaultInteractiveLayerPref, shouldDeactivate, interactiveLayerManager.getAppVersionCode());
                interactiveLayerManager.saveAppVersionCode(buildInfo.getVersionCode(StartUpActivity.this));
                // The offline-cache callback ignores its argument, so exit runs once caching
                // reports back whatever its result.
                MainBrowserOfflineCache mainBrowserOfflineCache = new MainBrowserOfflineCache(b -> {
                    exit();
                });
                // The cache WebView comes from startup_activity, which onCreate inflates before
                // any config load is started.
                FcmsBrowser cacheWebview = findViewById(R.id.cacheWebView);
                mainBrowserOfflineCache.doOfflineCaching(this, cacheWebview);
            }
        });
    }

    /**
     * Sets the home URL, then either only opens the bookmark database (resume) or starts domains
     * and the session refresher (cold start, per isStarting), and finally launches the next screen
     * and finishes.
     */
    private void exit() {
        application.setHomeUrl();
        if (!isStarting()) {
            getLogger().info("Es war kein Startvorgang");
            application.initBookmarkDb();
        } else {
            getLogger().info("Es war ein Startvorgang, führe daher initiale configabhängige Starts durch");
            application.initInAppDomains();
            application.initExternalDomains();
            application.startSessionRefresher();
        }

        // Clears the shared finished flag before the next activity starts.
        BaseActivity.setFinished(false);
        // With other activities below in the task, the next screen receives the result code
        // recorded for the last paused activity instead of the fixed 2000.
        if (!isTaskRoot()) {
            int lastResultCode = ResultCode.getInstance().getResultCode(application.getActivityLifeCycleHandler().getLastPausedActivity());
            // Wenn rc wäh der vorherigen AktIstanz 2009 war, starte MainBrowser neu
            if (lastResultCode == 2009) {
                lastResultCode = 2000;
            }
            // Aufruf der letzten pausier(ten) Activity mit rc
            BaseActivity.startActivityWithExistingBundle(StartUpActivity.this, 2009, lastResultCode, getBundleData());
        } else {
            // As task root the fixed pair 2009/2000 is used; both branches pass only the extras
            // that getBundleData lets through.
            BaseActivity.startActivityWithExistingBundle(StartUpActivity.this, 2009, 2000, getBundleData());
        }
        // Finishing removes the start-up screen from the back stack, so back from the next screen
        // does not return here.
        finish();
    }

    /**
     * Kotlin callbacks must return Unit.INSTANCE. On success the banner is shown only when the SDK
     * asks for consent, otherwise stored consents are applied; the error callback only shows a
     * toast and logs, so the login check never runs on that path.
     */
    private void startUsercentricsFlow() {
        Usercentrics.isReady(consentStatus -> {
            if (consentStatus.getShouldCollectConsent()) {
                collectConsent();
            } else {
                applyConsent(consentStatus.getConsents());
            }
            return Unit.INSTANCE;
        }, usercentricsError -> {
            if (!GlobalState.getInstance().isOnline()) {
                Toast.makeText(this, getString(R.string.message_offline_start_dialog_news_app), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.loading_error), Toast.LENGTH_LONG).show();
            }
            getLogger().error(usercentricsError);
            return Unit.INSTANCE;
        });
    }

    /**
     * Checks the user's session and opens the main browser or the login depending on the response status.
     */
    private void checkLoginProcess() {
        // Offline users go straight to 2009/2000 without a deep-link bundle. The welcome screen
        // opens in a new activity and this one is not finished, so the login check is skipped only
        // for this run.
        if (!GlobalState.getInstance().isOnline()) {
            BaseActivity.startActivity(StartUpActivity.this, 2009, 2000);
            Log.d("::checkLoginProcess", "user is offline, opening main browser");
            finish();
            return;
        } else if (WelcomeScreen.shouldShow()) {
            loadUrlInNewActivity(FcmsConfig.get().welcomeScreen.url, true);
            getLogger().debug("::checkLoginProcess - showWelcomeScreen");
            return;
        }

        // Every outcome except status 1 with a usable user (null response, parse error, status 0
        // or any other status) ends on 2026 with only the deep-link keys, posted to the main
        // thread through Needle.
        new FcmsWebservice().call(response -> {
            if (response != null) {
                try {

                    // The response data is serialised to a string and parsed again by Gson; a
                    // missing field or malformed JSON throws into the catch below and ends on
                    // 2026.
                    Response emailResponse = new Gson().fromJson(response.getData().toString(), Response.class);
                    switch (emailResponse.status) {
                        case 1:
                            getLogger().debug("::checkLoginProcess - StartUp - response status: 1");
                            SessionWebService.fetchUser(user -> {
                                if (user != null) {
                                    // Runs for every non-null user before the email checks;
                                    // requestFreeTrial returns early when this email is already
                                    // stored.
                                    requestFreeTrial(user.email);
                                    // if email stays unconfirmed for 12 hours - log out and open Login Browser
                                    if (!user.isEmailConfirmed) {
                                        String firstEmailConfirmationCheck = SharedPrefsController.getInstance().readValue(SharedPrefsController.Onboarding.FIRST_EMAIL_CONFIRM_CHECK.name());
                                        String lastEmailConfirmationCheck = SharedPrefsController.getInstance().readValue(SharedPrefsController.Onboarding.LAST_EMAIL_CONFIRM_CHECK.name());
                                        // The first unconfirmed check stores both timestamps as
                                        // DateTime strings, which later runs read back with
                                        // DateTime.parse. Example: first check at 08:00; a launch
                                        // at 19:59 continues, one at 20:01 is past 08:00 plus 12
                                        // hours and triggers the logout.
                                        if (firstEmailConfirmationCheck == null) {
                                            SharedPrefsController.getInstance().writeValue(SharedPrefsController.Onboarding.FIRST_EMAIL_CONFIRM_CHECK.name(), DateTime.now().toString());
                                            SharedPrefsController.getInstance().writeValue(SharedPrefsController.Onboarding.LAST_EMAIL_CONFIRM_CHECK.name(), DateTime.now().toString());
                                        } else { //12 studen lang email nicht bestätigt
                                            SharedPrefsController.getInstance().writeValue(SharedPrefsController.Onboarding.LAST_EMAIL_CONFIRM_CHECK.name(), DateTime.now().toString());
                                            DateTime firstCheck = DateTime.parse(firstEmailConfirmationCheck);
                                            if (DateTime.now().isAfter(firstCheck.plusHours(12))) {
                                                getLogger().debug("::checkLoginProcess - MainBrowser - email not confirmed");
                                                // The logout response is not inspected; navigation
                                                // to 2026 happens in its callback whatever the
                                                // result.
                                                new FcmsWebservice().call(logoutResponse -> {
                                                    Needle.onMainThread().execute(() -> {
                                                        BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                                                        finish();
                                                    });
                                                }, "customer", "logout", String.valueOf(0), new HashMap<>());
                                                // Returning here skips the municipality check and
                                                // the main browser start for this user.
                                                return;
                                            }
                                        }
                                    }
                                    // Zero or negative municipality IDs count as unset, so the
                                    // next screen gets set_user_city_key to ask for the city.
                                    if (user.municipalityId <= 0) {
                                        Needle.onMainThread().execute(() -> {
                                            Bundle extras = new Bundle();
                                            extras.putBoolean("set_user_city_key", true);
                                            BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(extras));
                                            finish();
                                        });
                                    } else {
                                        // öffnen MainBrowser
                                        getLogger().debug("::checkLoginProcess - StartUp - User logged in, starting main browser");
                                        Bundle extras = new Bundle();
                                        // The redirect URI from the checkLogin response is passed
                                        // on next to the deep-link keys that createBundle adds.
                                        extras.putString("redirectUri", emailResponse.data.redirectUri);
                                        BaseActivity.startActivity(StartUpActivity.this, 2009, 2000, createBundle(extras));
                                        finish();
                                    }
                                } else {
                                    getLogger().debug("::checkLoginProcess - StartUp - user is null");
                                    BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                                    finish();
                                }
                            });
                            break;
                        case 0:
                            getLogger().debug("::checkLoginProcess - StartUp - response status: 0");
                            Needle.onMainThread().execute(() -> {
                                BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                                finish();
                            });
                            break;
                        default:
                            getLogger().debug("::checkLoginProcess - StartUp - response status: either 1 nor 2");
                            Needle.onMainThread().execute(() -> {
                                BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                                finish();
                            });
                    }
                } catch (Exception e) {
                    getLogger().error(e.toString());
                    getLogger().debug("::checkLoginProcess - StartUp - something went wrong: " + e);
                    Needle.onMainThread().execute(() -> {
                        BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                        finish();
                    });
                }

            } else { // response is null
                getLogger().debug("::checkLoginProcess - StartUp - response is null");
                Needle.onMainThread().execute(() -> {
                    BaseActivity.startActivity(StartUpActivity.this, ResultCode.getInstance().getResultCode(StartUpActivity.this), 2026, createBundle(null));
                    finish();
                });
            }
        }, "customer", "checkLogin", String.valueOf(0), new HashMap<>());
    }

    private void requestFreeTrial(String email) {
        // Skips the request when this email is in the stored set; any other email, or no stored
        // set, leads to a createFreeTrialOrder call.
        if (SharedPrefsController.getInstance().contains(SharedPrefsController.GlobalePrefs.HAS_FREE_TRIAL)) {
            // hat schon free trial
            if (SharedPrefsController.getInstance().readStringSet(SharedPrefsController.GlobalePrefs.HAS_FREE_TRIAL, new HashSet<>()).contains(email)) {
                return;
            }
        }
        // The order counts as done on status 1, or on status 0 with an orderAlreadyExists issue;
        // any other outcome stores nothing, so the request is sent again on the next start.
        new FcmsWebservice().call(response -> {
            if (response != null) {
                try {
                    Response emailResponse = new Gson().fromJson(response.getData().toString(), Response.class);
                    switch (emailResponse.status) {
                        case 1:
                            getLogger().debug("::freeTrialResponse -> response status: 1 - Success");
                            //speichern dass schon erstellt
                            saveHasFreeTrial(email);
                            break;
                        case 0:
                            getLogger().debug("::freeTrialResponse -> response status: 0 - Fehler");
                            // A null or empty issue list on status 0 stores nothing.
                            if (emailResponse.issues != null && emailResponse.issues.isEmpty() == false) {
                                for (String issue : emailResponse.issues) {
                                    if ("orderAlreadyExists".equals(issue)) {
                                        //speichern dass schon erstellt
                                        saveHasFreeTrial(email);
                                        // This break leaves only the for loop; the switch is left
                                        // by the break that follows.
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            getLogger().debug("::createFreeTrialOrder - StartUp - response status: either 1 nor 2");

                    }
                } catch (Exception e) {
                    getLogger().error("::freeTrialResponse -> " + e.toString());
                }

            } else { // response is null
                getLogger().debug("::freeTrialResponse -> response is null");
            }
        }, "epay_app", "createFreeTrialOrder", String.valueOf(0), new HashMap<>());
    }

    /**
     * Builds a one-element set from this email and passes it to writeStringSet; earlier entries
     * are neither read nor merged here.
     */
    private void saveHasFreeTrial(String email) {
        Set<String> emailSet = new HashSet<>();
        emailSet.add(email);
        SharedPrefsController.getInstance().writeStringSet(SharedPrefsController.GlobalePrefs.HAS_FREE_TRIAL, emailSet);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent, otherwise getIntent() will return the old one
        checkIntent(intent);
    }

    /**
     * Deep-link keys are written first and the caller's extras are then merged over them, so a
     * caller key named deepLink or openedFromDeeplink wins. A null or empty argument yields just
     * the deep-link keys, or an empty bundle when there was no deep link.
     */
    private Bundle createBundle(Bundle bundle) {
        Bundle merged = new Bundle();
        if (openedFromDeeplink == true && getIntent().getData() != null) {
            merged.putString("deepLink", getIntent().getData().toString());
            merged.putBoolean("openedFromDeeplink", openedFromDeeplink);
        }
        if (bundle != null && !bundle.isEmpty()){
            merged.putAll(bundle);
        }
        return merged;
    }

    /**
     * Closing the first layer without any interaction is treated as an explicit deny-all; in both
     * branches applyConsent runs and so the login check follows.
     */
    private void collectConsent() {
        UsercentricsBanner usercentricsBanner = new UsercentricsBanner(this, null);
        usercentricsBanner.showFirstLayer(usercentricsReadyStatus -> {
            if (usercentricsReadyStatus.getUserInteraction() == UsercentricsUserInteraction.NO_INTERACTION) {
                applyConsent(Usercentrics.getInstance().denyAll(UsercentricsConsentType.EXPLICIT));
            } else {
                applyConsent(usercentricsReadyStatus.getConsents());
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Each consent is matched by template ID and switches one tracking SDK on or off; unknown IDs
     * are ignored. checkLoginProcess runs after the loop in every case, also for an empty list.
     */
    private void applyConsent(final List<UsercentricsServiceConsent> consents) {
        Log.d("::applyConsent", "" + consents);
        //startet die App unabhängig von Usercentrics Daten
        for (UsercentricsServiceConsent s : consents) {
            switch (s.getTemplateId()) {
                case "Gx9iMF__f":
                    // AppsFlyer
                    if (s.getStatus()) {
                        // stop(false) lifts an earlier stop so that start takes effect after
                        // consent is granted again.
                        AppsFlyerLib.getInstance().stop(false, this);
                        AppsFlyerLib.getInstance().start(this);
                    } else {
                        AppsFlyerLib.getInstance().stop(true, this);
                    }
                    break;
                case "3c2woR7au":
                    if (s.getStatus()) {
                        // Webtrekk opt-out is cleared when consent is given and set when it is
                        // withheld.
                        Webtrekk.getInstance().optOut(false, false);
                    } else {
                        Webtrekk.getInstance().optOut(true, false);
                    }
                    break;
                case "cE0B0wy4Z":
                    if (s.getStatus()) {
                        // One consent governs both Firebase Analytics and Crashlytics collection.
                        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(true);
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                    } else {
                        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(false);
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
        checkLoginProcess();
    }

    /**
     * Builds a Webtrekk configuration with one track ID and a fixed tracking server; batch sending
     * is on and auto tracking off, so only explicit calls are tracked.
     */
    private void initWebtrekk() {
        List<String> trackIDs = new ArrayList<>();
        trackIDs.add("YOUR_WEBTREKK_TRACK_ID");
        WebtrekkConfiguration trackConfig = new WebtrekkConfiguration.Builder(trackIDs, "https://tracking.example/")
                .setBatchSupport(true)
                .disableAutoTracking()
                .build();
        Webtrekk.getInstance().init(this, trackConfig);
    }

    /**
     * Forwards the launch extras only when their type is breakingNews, epaperUpdate or
     * epaperDownload, ignoring case; every other type, a missing type or no extras gives null.
     * Example: type "EpaperUpdate" passes the whole bundle, type "news" gives null.
     */
    private Bundle getBundleData() {
        if (getIntent().getExtras() == null) {
            return null;
        } else if ("breakingNews".equalsIgnoreCase(getIntent().getExtras().getString("type"))
                || "epaperUpdate".equalsIgnoreCase(getIntent().getExtras().getString("type"))
                || "epaperDownload".equalsIgnoreCase(getIntent().getExtras().getString("type"))) {
            getLogger().info("Es war ein Type " + getIntent().getExtras().getString("type") + " daher das Bundle für den Intent weiterreichen");
            return getIntent().getExtras();
        }
        return null;
    }

    @Override
    protected void onStart() {
        // The unconsumed-purchase check runs asynchronously on every start, not only on the first.
        super.onStart();
        //check unconsummed products of google payment service
        Service.asyncWorkUnconsumedPurchases(getApplicationContext());
        // The result is discarded, so this call only writes its debug log.
        isStarting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("::onDestroy", "");
    }

    /**
     * Error message dialog that quits the app
     */
    private void showErrorDialog() {
        String title = "Kritischer Fehler";
        String msg = "Beim Downloadversuch von wichtigen App-Daten ist ein Fehler aufgetreten. Bitte starten Sie die App neu. Achten Sie darauf, dass das Gerät über eine Internetverbindung verfügt.";
        String neutralButtonText = "OK";
        // The button dismisses the dialog, and the dismiss listener set below also stops the app,
        // so any way of closing the dialog ends the app.
        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            stopApplication();
        };

        AlertDialog errorDialog = AlertDialogHandler.getSimpleAlertDialog(StartUpActivity.this, title, msg, neutralButtonText, onClickListener);
        errorDialog.setOnDismissListener(dialogInterface -> stopApplication());
        errorDialog.show();
    }

    /**
     * Both overlay flags take the same value; the new activity gets 2011 together with this
     * activity's own result code, and this activity stays open.
     */
    protected void loadUrlInNewActivity(String url, boolean hideNavigationOverlays) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("hideActionBar", hideNavigationOverlays);
        bundle.putBoolean("hideBottomNavi", hideNavigationOverlays);

        BaseActivity.startActivity(this, ResultCode.getInstance().getResultCode(this), 2011, bundle);
    }

    /**
     * finishAndRemoveTask drops the task from recents and System.exit(0) then ends the process.
     */
    private void stopApplication() {
        finishAndRemoveTask();
        System.exit(0);
    }

    // back navigation is disabled during start-up
    @Override
    public void onBackPressed() {
    }

    /**
     * Looked up again on each call instead of being held in a field.
     */
    private Logger getLogger() {
        return Logger.getLogger(StartUpActivity.class);
    }

    /**
     * Action and data are read from getIntent(), while the parameter is what gets forwarded; both
     * callers make them the same intent, onNewIntent by calling setIntent first.
     */
    private void checkIntent(Intent intent) {
        String action = getIntent().getAction();
        Uri data = getIntent().getData();

        if (action != null && action.equals(Intent.ACTION_VIEW) && data != null) {
            getLogger().debug("action: " + action + " data: " + data);

            // A plain substring test on the whole URI: any VIEW URI containing the marker is
            // handed to another app, all others mark this start as a deep link.
            if (data.toString().contains("digitale-zeitung")) {
                forwardUrlToBrowser(intent);
            } else {
                openedFromDeeplink = true;
            }
        }
    }

    /**
     * Hands the VIEW intent to another app and stops this one. Below API 23 it builds a chooser
     * without this package; if no other handler exists, nothing is started and start-up continues.
     * From API 23 it briefly disables this activity so the system cannot resolve the intent back
     * to it.
     */
    private void forwardUrlToBrowser(Intent intent) {
        getLogger().debug("forwardUrlToBrowser");
        Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_VIEW);
        newIntent.setData(intent.getData());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            newIntent.setType(intent.getType());
            // The query also returns this app's own handlers, which the loop below leaves out.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(newIntent, 0);
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                String packageName = getApplicationContext().getPackageName();
                for (ResolveInfo resolveInfo : resInfo) {
                    String appPackageStr = resolveInfo.activityInfo.packageName;
                    if (!packageName.equals(appPackageStr)) {
                        Intent targetedShare = new Intent(Intent.ACTION_VIEW);
                        targetedShare.setDataAndType(newIntent.getData(), newIntent.getType());
                        targetedShare.setPackage(newIntent.getPackage());
                        targetedShare.setComponent(new ComponentName(appPackageStr, resolveInfo.activityInfo.name));
                        targetedShareIntents.add(targetedShare);
                    }
                }
                if (targetedShareIntents.size() > 0) {
                    // remove(0) makes the first handler the chooser's target and the rest become
                    // initial intents, so none is listed twice.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Open with");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                    stopApplication();
                }
            }
        } else {
            PackageManager pm = getPackageManager();
            ComponentName componentName = new ComponentName(this, StartUpActivity.class);
            // DONT_KILL_APP keeps the process alive while the component is disabled, so
            // startActivity and the delayed re-enable can still run.
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            startActivity(newIntent);

            Handler handler = new Handler();
            // After 500 ms the activity is re-enabled, so later launches and links reach the app
            // again, and only then is the app stopped.
            handler.postDelayed(() -> {
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        0);
                getLogger().debug("forwardUrlToBrowser - run");
                stopApplication();
            }, 500);
        }
    }
}
