/*
 * Binds the preference_switch_layout layout, whose root is itself a SwitchCompat, so the binding
 * exposes that switch as both the root and the field checkbox. The inflate overloads create the
 * switch, and bind casts the inflated root to SwitchCompat before storing it.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import de.pelsavia.webapp.mywebapp.R;

public final class PreferenceSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  /**
   * The same SwitchCompat instance as the root; no child view is looked up.
   */
  @NonNull
  public final SwitchCompat checkbox;

  private PreferenceSwitchLayoutBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSwitchLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root that is not a SwitchCompat makes this cast throw ClassCastException.
    SwitchCompat checkbox = (SwitchCompat) rootView;

    return new PreferenceSwitchLayoutBinding((SwitchCompat) rootView, checkbox);
  }
}
