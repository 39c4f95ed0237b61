package de.pelsavia.framework.utility.web;

import android.content.Intent;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

/**
 * Schemes a web view can't open itself and another app must.
 */
public class ExceptionalUrl {
    private static final List<String> SCHEMES = Arrays.asList("intent", "market");

    public boolean isExceptional(String scheme) {
        return scheme != null && SCHEMES.contains(scheme.toLowerCase());
    }

    /** The URL the other app takes: an intent: URL's data, any other URL as it is. */
    public String convert(String url) {
        if (!url.startsWith("intent:")) {
            return url;
        }
        try {
            String data = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getDataString();
            return data != null ? data : url;
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
