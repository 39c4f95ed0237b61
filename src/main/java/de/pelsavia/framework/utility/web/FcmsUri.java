/*
 * Strips one slash from the end or start of a URL, so "a//" keeps one; null stays null.
 */
package de.pelsavia.framework.utility.web;

public class FcmsUri {
    public static String removeTrailingSlash(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String removeLeadingSlash(String url) {
        return url != null && url.startsWith("/") ? url.substring(1) : url;
    }
}
