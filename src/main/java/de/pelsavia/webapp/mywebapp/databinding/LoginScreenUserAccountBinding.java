/*
 * Provides typed access to the login_screen_user_account layout through its RelativeLayout root,
 * with no named child views. Callers get an instance from inflate or from bind on a view they
 * already have, and either way bind does the null check and the cast.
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

public final class LoginScreenUserAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LoginScreenUserAccountBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_screen_user_account, parent, false);
    // Needs a non-null parent; with a null parent and attachToParent true this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenUserAccountBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the @NonNull annotation on the parameter does not stop
    // null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginScreenUserAccountBinding((RelativeLayout) rootView);
  }
}
