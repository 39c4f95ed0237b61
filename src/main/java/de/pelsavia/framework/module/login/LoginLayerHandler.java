package de.pelsavia.framework.module.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.module.mainbrowser.skeleton.FcmsBrowser;
import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.HashMap;

/**
 * A layer over the screen that shows the login pages in a web view.
 */
public class LoginLayerHandler {
    private final Activity activity;
    private WebView layer;

    public LoginLayerHandler(Activity activity) {
        this.activity = activity;
    }

    private WebView layer() {
        if (layer == null) {
            layer = new FcmsBrowser(activity, null);
            layer.setWebViewClient(new WebViewClient());
            activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.setVisibility(View.VISIBLE);
        return layer;
    }

    /** Shows the login page. */
    public void show() {
        layer().loadUrl(WebLoginHandler.url());
    }

    /** Shows the backend's content of that type and name, such as a view "loginlayer". */
    public boolean loadContent(String type, String name) {
        layer().loadUrl(BaseClass.getInstance().buildBaseUrl(type + "/" + name + "/"));
        return true;
    }

    /** Closes the layer when it is open; true when it was. */
    public boolean toggleLogin() {
        if (layer != null && layer.getVisibility() == View.VISIBLE) {
            layer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** Ends the session with the backend. */
    public void doLogout() {
        new FcmsWebservice().call(response -> {
            if (response != null && response.isSuccess()) {
                GlobalState.getInstance().setLogged(false);
            }
        }, "customer", "logout", "0", new HashMap<>());
    }
}
