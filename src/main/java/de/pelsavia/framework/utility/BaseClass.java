package de.pelsavia.framework.utility;

import de.pelsavia.framework.utility.web.FcmsUri;
import de.pelsavia.webapp.mywebapp.BuildConfig;

/**
 * Builds the app's URLs. The system property "fcms.baseUrl" (such as "http://127.0.0.1:8080/")
 * points the app at another server; it then stands for both the app's base URL and the main URL.
 */
public class BaseClass {
    private static final BaseClass INSTANCE = new BaseClass();

    public static BaseClass getInstance() {
        return INSTANCE;
    }

    private String override() {
        String url = System.getProperty("fcms.baseUrl");
        return url == null || url.isEmpty() ? null : FcmsUri.removeTrailingSlash(url) + "/";
    }

    public String getUrlScheme() {
        String url = override();
        return url == null ? BuildConfig.URL_SCHEME : url.substring(0, url.indexOf("://") + 3);
    }

    public String getMainUrlWithScheme() {
        String url = override();
        return url == null ? BuildConfig.URL_SCHEME + BuildConfig.URL_MAIN : url;
    }

    public String buildBaseUrl(String path) {
        String url = override();
        return (url == null ? getUrlScheme() + BuildConfig.URL_PHONE : url) + FcmsUri.removeLeadingSlash(path);
    }

    /** The same URL, over https unless the base URL is overridden. */
    public String buildBaseUrlHttps(String path) {
        String url = override();
        return (url == null ? "https://" + BuildConfig.URL_PHONE : url) + FcmsUri.removeLeadingSlash(path);
    }
}
