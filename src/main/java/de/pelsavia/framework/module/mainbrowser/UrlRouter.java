package de.pelsavia.framework.module.mainbrowser;

import android.net.Uri;
import android.webkit.WebView;

import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.utility.BaseClass;

/**
 * Opens the app's own pages in the web view and any other site in the external browser.
 */
public class UrlRouter {
    public void inspect(String url, WebView webView) {
        String host = Uri.parse(url).getHost();
        if (host != null && (host.equals(Uri.parse(BaseClass.getInstance().buildBaseUrl("")).getHost())
                || host.equals(Uri.parse(BaseClass.getInstance().getMainUrlWithScheme()).getHost()))) {
            webView.loadUrl(url);
        } else {
            BaseActivity.loadUrlInExternalBrowser(webView.getContext(), url);
        }
    }
}
