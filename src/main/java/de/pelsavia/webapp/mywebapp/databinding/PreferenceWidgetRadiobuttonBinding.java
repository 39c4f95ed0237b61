/*
 * Wraps the preference_widget_radiobutton layout, which is a single RadioButton serving as the
 * root. The binding exposes that button twice, through getRoot and the field checkbox. Both
 * inflate overloads hand the inflated view to bind, which null-checks and casts it.
 */
package de.pelsavia.webapp.mywebapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelsavia.webapp.mywebapp.R;

public final class PreferenceWidgetRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Holds the same RadioButton reference as rootView, so checked state read here is that of the
   * root.
   */
  @NonNull
  public final RadioButton checkbox;

  private PreferenceWidgetRadiobuttonBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceWidgetRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the RadioButton itself. Attaching, when
    // asked for, is done by addView below.
    View root = inflater.inflate(R.layout.preference_widget_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceWidgetRadiobuttonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RadioButton checkbox = (RadioButton) rootView;

    return new PreferenceWidgetRadiobuttonBinding((RadioButton) rootView, checkbox);
  }
}
