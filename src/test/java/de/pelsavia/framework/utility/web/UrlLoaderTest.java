/*
 * Tests UrlLoader.handleUrl and the main browser's WebViewClient on a live MainBrowserActivity,
 * one scheme or case per test. handleUrl returns true when the app takes the URL itself and false
 * when the web view should load it. The tests check the started Intent, the web view's last loaded
 * URL or data, the clipboard and toasts. toast() waits on the main looper because some messages
 * are posted later.
 */
package de.pelsavia.framework.utility.web;

import static de.pelsavia.framework.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import backend.BackendServer;

import de.pelsavia.framework.TestSupport;
import de.pelsavia.framework.core.app.ApplicationWrapper;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.externalbrowser.ExternalBrowserActivity;
import de.pelsavia.framework.module.mainbrowser.MainBrowserActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import playbilling.PlayBilling;

@RunWith(RobolectricTestRunner.class)
public class UrlLoaderTest {
    @Rule
    public final TestSupport support = new TestSupport();
    private BackendServer backend;
    private MainBrowserActivity activity;
    private WebView webView;
    private String base;

    @Before
    public void setUp() throws Exception {
        backend = support.backend();
        base = backend.url();
        activity = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        webView = activity.getBrowser();
    }

    /**
     * A new UrlLoader for each call; the web view passed in is where it loads pages or reads the
     * current URL.
     */
    private boolean handle(String url) {
        return new UrlLoader().handleUrl(webView, url);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees only starts since
     * the last one; null means nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fileUrlsAreReloadedAgainstTheBaseUrl() {
        assertTrue(handle("file:///android_asset/artikel/1.html"));
        assertEquals(base + "android_asset/artikel/1.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theMainBrowsersLinksFollowTheConfigsDomainLists() {
        FcmsProperties.getInstance().setProperty("externalDomains", "www.shop.example/,www.newsportal.example/impressum");
        FcmsProperties.getInstance().setProperty("inAppDomains", "www.partner-news.example/artikel");
        ApplicationWrapper app = (ApplicationWrapper) activity.getApplication();
        // The domain lists are read from the config when these methods run, so they are called
        // after the properties are set.
        app.initExternalDomains();
        app.initInAppDomains();
        // A hand-built main-frame GET with a user gesture, as the WebViewClient override receives
        // it.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.shop.example/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.shop.example/", external.getDataString());

        // An in-app domain loads inside this web view, counts as handled and starts nothing.
        assertTrue(handle("https://www.partner-news.example/artikel/"));
        assertEquals("https://www.partner-news.example/artikel/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(null, nextStarted());
    }

    @Test
    public void whatsappSharesTitleAndLinkCutFromTheUrl() throws Exception {
        // The decoded text is 'Neuer Artikel ' followed by the link. The shared text keeps the
        // title's trailing space and adds ' -- ' before the link, hence the two spaces.
        assertTrue(handle("whatsapp://send?text=Neuer%20Artikel%20" + Uri.encode(base + "artikel/1")));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Neuer Artikel  -- " + base + "artikel/1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Text without a link cannot be shared: a toast, no Intent, yet still handled.
        assertTrue(handle("whatsapp://send?text=Nur%20ein%20Titel"));
        assertEquals("Der Artikel konnte nicht geteilt werden.", toast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void externLinksOpenAsHttpsInTheExternalBrowserUnlessOpaque() {
        assertTrue(handle("extern://www.other.example/seite"));
        Intent intent = nextStarted();
        assertEquals(ExternalBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.other.example/seite", intent.getStringExtra("url"));
        ExternalBrowserActivity browser = Robolectric.buildActivity(ExternalBrowserActivity.class, intent).setup().get();
        assertEquals("https://www.other.example/seite", shadowOf(browser.getWebView()).getLastLoadedUrl());

        // An opaque extern:seite has no host to rewrite, so it is left to the web view.
        assertFalse(handle("extern:seite"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void copyToClipboardCopiesTheLinkOrElseThePagesPath() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Loads a page first so that the empty copy link below has a current URL to fall back on.
        webView.loadUrl(base + "lokales/artikel-3");
        assertTrue(handle("copytoclipboard://www.newsportal.example/artikel/2"));
        assertEquals("http://www.newsportal.example/artikel/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(handle("copytoclipboard://"));
        assertEquals(base + "lokales/artikel-3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Die URL wurde in Zwischenablage kopiert", toast());
    }

    @Test
    public void mailtoAndTelWithoutAnAppToTakeThemToastAndCountAsHandled() throws Exception {
        // checkActivities makes starts with no matching activity fail, so mailto and tel find no
        // app to take them.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(handle("mailto:redaktion@newsportal.example"));
        assertEquals("Kein Email-Programm installiert.", toast());
        assertTrue(handle("tel:0891234"));
        // The second toast replaces the first, so the wait checks for its exact text.
        waitFor(() -> "Keine Telefon-App installiert.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ignoredUrlsAreLeftToTheWebView() {
        // This ticker embed is among the ignored URLs, so handleUrl returns false and starts
        // nothing.
        assertFalse(handle("https://www.tickaroo.com/embed/ticker/7"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void paymentReachesTheStoreAndStaysUnpaid() throws Exception {
        // The host is the product id and callbackUrl is the backend's paid endpoint. The billing
        // stub records the request but holds no purchase, so the app reports the purchase as
        // unfinished.
        assertTrue(handle("payment://abo_monat?callbackUrl=" + Uri.encode(base + "_fWS/json/epay_app/0/paid/")));
        assertEquals("Der Kauf wurde nicht abgeschlossen.", toast());
        assertTrue(PlayBilling.getRequested().contains("abo_monat"));
        assertTrue(PlayBilling.queryUnconsumedPurchases().isEmpty());
    }

    @Test
    public void offlineTheOfflinePageIsShown() throws Exception {
        // With no active network, the loader shows the offline page through loadDataWithBaseURL
        // instead of the URL and also shows a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(handle(base + "artikel/4"));
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Die App ist offline"));
        assertEquals("Die App ist offline, bitte prüfen Sie die Netzwerkeinstellungen.", toast());
    }
}
