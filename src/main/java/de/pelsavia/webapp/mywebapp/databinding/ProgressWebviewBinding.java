/*
 * Gives typed access to the progress_webview layout, whose whole content is one ProgressBar. bind
 * casts the inflated root to ProgressBar and stores it both as the root and as circleProgressBar,
 * and each inflate overload ends by calling bind.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelsavia.webapp.mywebapp.R;

public final class ProgressWebviewBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Same ProgressBar object as the root, since no child lookup takes place.
   */
  @NonNull
  public final ProgressBar circleProgressBar;

  private ProgressWebviewBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar circleProgressBar) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching later keeps the return value the ProgressBar rather
    // than the parent ViewGroup.
    View root = inflater.inflate(R.layout.progress_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar circleProgressBar = (ProgressBar) rootView;

    return new ProgressWebviewBinding((ProgressBar) rootView, circleProgressBar);
  }
}
