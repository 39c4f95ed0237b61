/*
 * Holds the view tree of the epaper_left_right_button layout, whose root is a RelativeLayout.
 * Inflating runs through inflate and then bind, and bind returns an object in which rootView and
 * buttonWrapper refer to one and the same view.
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

public final class EpaperLeftRightButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as the root, so changes made through either field act on the one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout buttonWrapper;

  private EpaperLeftRightButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonWrapper) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperLeftRightButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_left_right_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperLeftRightButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is ever anything other than a RelativeLayout.
    RelativeLayout buttonWrapper = (RelativeLayout) rootView;

    return new EpaperLeftRightButtonBinding((RelativeLayout) rootView, buttonWrapper);
  }
}
