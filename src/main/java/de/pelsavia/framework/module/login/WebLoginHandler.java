/*
 * Reads the build flag for logging in inside a web view and builds the login page URL under the
 * base URL.
 */
package de.pelsavia.framework.module.login;

import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.webapp.mywebapp.BuildConfig;

public class WebLoginHandler {
    public static boolean shouldUseWebview() {
        return BuildConfig.OPEN_LOGIN_IN_WEBVIEW;
    }

    /** The web login page. */
    public static String url() {
        return BaseClass.getInstance().buildBaseUrl("login/");
    }
}
