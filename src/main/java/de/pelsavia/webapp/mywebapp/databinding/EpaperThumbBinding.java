/*
 * Wraps the epaper_thumb layout, whose root RelativeLayout is also exposed as thumbWrapper.
 * Callers either inflate a fresh view or pass an already inflated one to bind. Both paths end in
 * the private constructor, which only stores the references.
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

public final class EpaperThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout thumbWrapper;

  private EpaperThumbBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout thumbWrapper) {
    this.rootView = rootView;
    this.thumbWrapper = thumbWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent null and attachToParent false, the root is created without layout params from a
   * parent. Passing true with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static EpaperThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperThumbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the wrapper is the root itself.
    RelativeLayout thumbWrapper = (RelativeLayout) rootView;

    return new EpaperThumbBinding((RelativeLayout) rootView, thumbWrapper);
  }
}
