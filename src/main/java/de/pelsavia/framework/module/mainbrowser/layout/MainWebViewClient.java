package de.pelsavia.framework.module.mainbrowser.layout;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.pelsavia.framework.utility.web.UrlLoader;

/**
 * The main browser's client: every link goes through UrlLoader.
 */
public class MainWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return new UrlLoader().handleUrl(view, request.getUrl().toString());
    }

    /** Shows the message in place of the page at url. */
    public void loadOfflinePage(WebView webView, String url, String message) {
        String html = "<html><body><h2>Offline</h2><p>" + TextUtils.htmlEncode(message) + "</p></body></html>";
        webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", url);
    }
}
