/*
 * Exposes the layout_startup_activity view tree through its RelativeLayout root alone, with no
 * named children. The static inflate overloads create the views and bind wraps them, so an
 * instance always holds a non-null root of that type.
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

public final class LayoutStartupActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutStartupActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStartupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_startup_activity, parent, false);
    // Adding happens only after inflation, so the root is already complete when it joins the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStartupActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other View subclass makes this cast throw ClassCastException instead of
    // returning a binding.
    return new LayoutStartupActivityBinding((RelativeLayout) rootView);
  }
}
