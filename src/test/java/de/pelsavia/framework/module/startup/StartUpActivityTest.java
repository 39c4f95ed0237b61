/*
 * Tests the start screen. With the backend up, it fetches the config, stores it to the properties
 * file and loads the base URL in a cache web view. When that page finishes, it starts the main
 * browser and finishes. Other tests cover a stopped backend with and without a stored config, and
 * a digitale-zeitung link handed to another app.
 */
package de.pelsavia.framework.module.startup;

import static de.pelsavia.framework.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import de.azmuenchen.app.R;
import de.pelsavia.framework.TestSupport;
import de.pelsavia.framework.core.config.AndroidConfigDirFactory;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.mainbrowser.MainBrowserActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
    @Rule
    public final TestSupport support = new TestSupport();

    /**
     * setup runs create, start and resume, so the start work is under way when this returns.
     */
    private StartUpActivity launch(Intent intent) {
        return Robolectric.buildActivity(StartUpActivity.class, intent).setup().get();
    }

    @Test
    public void startFetchesAndStoresTheConfigThenOpensTheMainBrowserWithThePushExtras() throws Exception {
        StartUpActivity activity = launch(new Intent(Intent.ACTION_MAIN).putExtra("type", "breakingNews"));
        WebView cache = activity.findViewById(R.id.cacheWebView);
        // The cache web view gets the base URL only after the background config fetch, hence the
        // wait.
        waitFor(() -> shadowOf(cache).getLastLoadedUrl() != null);
        assertEquals(support.backend().url(), shadowOf(cache).getLastLoadedUrl());
        // The shadow web view does not finish loads by itself, so the test calls onPageFinished to
        // trigger the move to the main browser.
        shadowOf(cache).getWebViewClient().onPageFinished(cache, support.backend().url());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("breakingNews", next.getStringExtra("type"));
        // The push extra passes through unchanged, next to a startCode of 2009.
        assertEquals(2009, next.getIntExtra("startCode", 0));
        assertTrue(activity.isFinishing());
        // The stored file must hold keys from the backend's config, such as the e-reader layer
        // default and the external domain list.
        String stored = new String(Files.readAllBytes(new File(new AndroidConfigDirFactory().getPathToProperties()).toPath()));
        assertTrue(stored.contains("ereader.defaultShowLayers=true"));
        assertTrue(stored.contains("externalDomains=www.shop.example,www.newsportal.example/impressum"));
    }

    @Test
    public void noConfigToBeHadShowsTheFatalErrorDialog() throws Exception {
        // With the backend stopped before launch, no config can be fetched and the fatal error
        // dialog appears.
        support.backend().stop();
        launch(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Kritischer Fehler", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aStoredConfigCarriesAStartWithTheBackendDown() throws Exception {
        AndroidConfigDirFactory factory = new AndroidConfigDirFactory();
        // Writes a minimal config and syncs it to disk, then clears memory, so only the file can
        // carry the start.
        factory.storeConfigToProperties(FcmsProperties.getInstance(), "{\"offlineCache\": false}");
        factory.syncPropertiesToDisk(FcmsProperties.getInstance(), factory.getPathToProperties());
        FcmsProperties.getInstance().clear();
        support.backend().stop();

        StartUpActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        waitFor(activity::isFinishing);
        assertEquals(MainBrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No dialog at all means the start went straight to the main browser.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDigitaleZeitungLinkIsHandedToAnotherApp() {
        Uri link = Uri.parse("https://www.newsportal.example/digitale-zeitung/heute");
        StartUpActivity activity = launch(new Intent(Intent.ACTION_VIEW, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getData());
        // A null component means the link goes out as an implicit VIEW Intent for another app to
        // take.
        assertEquals(null, next.getComponent());
        // The start activity ends up disabled as a component, so the system no longer offers it
        // for such links.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, RuntimeEnvironment.getApplication().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, StartUpActivity.class)));
    }
}
