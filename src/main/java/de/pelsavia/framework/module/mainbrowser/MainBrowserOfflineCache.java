package de.pelsavia.framework.module.mainbrowser;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.utility.BaseClass;

import java.util.function.Consumer;

/**
 * Loads the home page into the web view's cache, so it can be read offline. The callback gets
 * whether caching ran; it comes once the page is loaded, or at once when caching is off or the
 * device is offline.
 */
public class MainBrowserOfflineCache {
    private final Consumer<Boolean> callback;

    public MainBrowserOfflineCache(Consumer<Boolean> callback) {
        this.callback = callback;
    }

    public void doOfflineCaching(Activity activity, WebView webView) {
        if (!FcmsProperties.getInstance().getBool("offlineCache") || !GlobalState.getInstance().isOnline()) {
            callback.accept(false);
            return;
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            private boolean done = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!done) {
                    done = true;
                    callback.accept(true);
                }
            }
        });
        webView.loadUrl(BaseClass.getInstance().buildBaseUrl(""));
    }
}
