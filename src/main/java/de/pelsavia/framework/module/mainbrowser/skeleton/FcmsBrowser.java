/*
 * A web view that switches JavaScript on as soon as it is built, including when it is inflated
 * from a layout.
 */
package de.pelsavia.framework.module.mainbrowser.skeleton;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view.
 */
public class FcmsBrowser extends WebView {
    public FcmsBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
