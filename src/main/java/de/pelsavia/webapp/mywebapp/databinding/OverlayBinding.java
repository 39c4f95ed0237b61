/*
 * Wraps the overlay layout, whose root RelativeLayout is exposed a second time as the public field
 * overlay. inflate creates the tree and attaches it if asked, then bind checks the root and stores
 * it under both names.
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

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one cast view for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout overlay;

  private OverlayBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout overlay) {
    this.rootView = rootView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout overlay = (RelativeLayout) rootView;

    return new OverlayBinding((RelativeLayout) rootView, overlay);
  }
}
