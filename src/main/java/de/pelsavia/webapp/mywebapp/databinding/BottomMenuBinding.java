/*
 * Wraps the view inflated from the bottom_menu layout, whose root must be a BottomNavigation, so
 * callers get it typed without casting. Both inflate overloads end in bind, the one place that
 * null-checks and casts the root.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelsavia.framework.module.navigation.view.general.BottomNavigation;
import de.pelsavia.webapp.mywebapp.R;

public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  private final BottomNavigation rootView;

  private BottomMenuBinding(@NonNull BottomNavigation rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BottomNavigation getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params suited to that
    // parent. Attaching is done by hand below, so attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BottomMenuBinding((BottomNavigation) rootView);
  }
}
