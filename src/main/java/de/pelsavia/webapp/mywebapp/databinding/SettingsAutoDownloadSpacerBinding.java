/*
 * Wraps the settings_auto_download_spacer layout and exposes only its RelativeLayout root, with no
 * named children. Views come from the inflate overloads or from an existing view passed to bind.
 * bind is the single place that rejects null and checks the root type.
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

public final class SettingsAutoDownloadSpacerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SettingsAutoDownloadSpacerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAutoDownloadSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAutoDownloadSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_auto_download_spacer, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAutoDownloadSpacerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsAutoDownloadSpacerBinding((RelativeLayout) rootView);
  }
}
