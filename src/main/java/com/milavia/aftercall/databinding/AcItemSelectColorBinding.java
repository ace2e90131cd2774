/*
 * Binds ac_item_select_color, a ConstraintLayout root with two image views, one for the colour and
 * one for its selection mark. The root is also exposed as clSelectColor. bind casts the root
 * first, then finds img_color and img_color_selection in that order, throwing for the first one
 * absent.
 */
package com.milavia.aftercall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milavia.aftercall.R;

public final class AcItemSelectColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so clSelectColor and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clSelectColor;

  @NonNull
  public final AppCompatImageView imgColor;

  @NonNull
  public final AppCompatImageView imgColorSelection;

  private AcItemSelectColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectColor, @NonNull AppCompatImageView imgColor,
      @NonNull AppCompatImageView imgColorSelection) {
    this.rootView = rootView;
    this.clSelectColor = clSelectColor;
    this.imgColor = imgColor;
    this.imgColorSelection = imgColorSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcItemSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcItemSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so when attachToParent is true, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.ac_item_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcItemSelectColorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type surfaces as ClassCastException ahead of any
      // missing-view error.
      ConstraintLayout clSelectColor = (ConstraintLayout) rootView;

      id = R.id.img_color;
      AppCompatImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      // Example: with img_color present and img_color_selection absent, id is
      // R.id.img_color_selection when the break fires, and that name goes into the message.
      id = R.id.img_color_selection;
      AppCompatImageView imgColorSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgColorSelection == null) {
        break missingId;
      }

      return new AcItemSelectColorBinding((ConstraintLayout) rootView, clSelectColor, imgColor,
          imgColorSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
