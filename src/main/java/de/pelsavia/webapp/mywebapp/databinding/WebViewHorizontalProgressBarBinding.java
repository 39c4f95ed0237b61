/*
 * Wraps the web_view_horizontal_progress_bar layout, whose root is a LinearProgressIndicator, and
 * exposes it both as the root and as horizontalProgressBar. Callers inflate a new indicator,
 * optionally attaching it to a parent, or pass an existing view to bind. Every path ends in bind's
 * null check and cast.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.pelsavia.webapp.mywebapp.R;

public final class WebViewHorizontalProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearProgressIndicator rootView;

  /**
   * Same LinearProgressIndicator instance as rootView, so updating progress through either name
   * affects the one view.
   */
  @NonNull
  public final LinearProgressIndicator horizontalProgressBar;

  private WebViewHorizontalProgressBarBinding(@NonNull LinearProgressIndicator rootView,
      @NonNull LinearProgressIndicator horizontalProgressBar) {
    this.rootView = rootView;
    this.horizontalProgressBar = horizontalProgressBar;
  }

  @Override
  @NonNull
  public LinearProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_horizontal_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewHorizontalProgressBarBinding bind(@NonNull View rootView) {
    // Guards at runtime, since the @NonNull annotation alone does not prevent a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearProgressIndicator horizontalProgressBar = (LinearProgressIndicator) rootView;

    return new WebViewHorizontalProgressBarBinding((LinearProgressIndicator) rootView,
        horizontalProgressBar);
  }
}
