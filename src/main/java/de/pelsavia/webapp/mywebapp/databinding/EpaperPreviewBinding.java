/*
 * Gives typed access to the epaper_preview layout, a single RelativeLayout exposed both as the
 * root and as previewWrapper. The one-argument inflate delegates with no parent and no attaching.
 * The three-argument one inflates, adds the root to the parent if asked, and then hands the root
 * to bind.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelsavia.webapp.mywebapp.R;

public final class EpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout previewWrapper;

  private EpaperPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout previewWrapper) {
    this.rootView = rootView;
    this.previewWrapper = previewWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperPreviewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so this explicit test makes a null root
    // fail at once with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout previewWrapper = (RelativeLayout) rootView;

    return new EpaperPreviewBinding((RelativeLayout) rootView, previewWrapper);
  }
}
