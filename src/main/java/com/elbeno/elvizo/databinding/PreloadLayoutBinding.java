/*
 * Wraps the preload_layout layout, whose root is the only view it binds. preloadLayout and
 * getRoot() return the same ConstraintLayout instance. No child lookups happen, so bind cannot
 * fail on a missing id, only on a null root or a root of another class.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elbeno.elvizo.R;

public final class PreloadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout preloadLayout;

  private PreloadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout preloadLayout) {
    this.rootView = rootView;
    this.preloadLayout = preloadLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreloadLayoutBinding bind(@NonNull View rootView) {
    // Checks for null explicitly because @NonNull is not enforced at runtime; the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as preloadLayout, so a root that is not a ConstraintLayout fails here
    // with ClassCastException.
    ConstraintLayout preloadLayout = (ConstraintLayout) rootView;

    return new PreloadLayoutBinding((ConstraintLayout) rootView, preloadLayout);
  }
}
