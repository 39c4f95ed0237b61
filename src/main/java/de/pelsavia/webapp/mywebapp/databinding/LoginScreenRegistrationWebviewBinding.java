/*
 * Wraps the login_screen_registration_webview layout and exposes just its RelativeLayout root. The
 * two inflate methods build the view, one without a parent and one that may attach to a given
 * parent. Both finish in bind, the only caller of the private constructor.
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

public final class LoginScreenRegistrationWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LoginScreenRegistrationWebviewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenRegistrationWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenRegistrationWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent here lets the inflater build the root's layout params for that parent
    // even when the root is not attached.
    View root = inflater.inflate(R.layout.login_screen_registration_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenRegistrationWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginScreenRegistrationWebviewBinding((RelativeLayout) rootView);
  }
}
