package de.pelsavia.framework.module.externalbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.module.mainbrowser.skeleton.FcmsBrowser;
import de.pelsavia.framework.utility.BaseClass;

/**
 * A browser in the app (code 2011) for the page in its "url" extra; a path is taken against the
 * base URL.
 */
public class ExternalBrowserActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.onCreate(this);
        webView = new FcmsBrowser(this, null);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url.startsWith("/") ? BaseClass.getInstance().buildBaseUrl(url) : url);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Opens an extern:// link, as https, in this browser. */
    public boolean openInExternWebView(Context context, String url) {
        String target = url.replaceFirst("(?i)^extern://", "https://");
        context.startActivity(new Intent(context, ExternalBrowserActivity.class).putExtra("url", target));
        return true;
    }
}
