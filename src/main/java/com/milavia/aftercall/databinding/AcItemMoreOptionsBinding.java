/*
 * Binds ac_item_more_options, whose root ConstraintLayout is exposed twice, as getRoot() and as
 * clMoreOptions, beside an image, a title text and an inner itemWrapper layout. bind takes the
 * root as clMoreOptions without any lookup. It then searches the three children in order and
 * throws for the first one absent.
 */
package com.milavia.aftercall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milavia.aftercall.R;

public final class AcItemMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than searching by id, so it is
   * never the reported missing view.
   */
  @NonNull
  public final ConstraintLayout clMoreOptions;

  @NonNull
  public final AppCompatImageView imgMoreOptions;

  @NonNull
  public final ConstraintLayout itemWrapper;

  @NonNull
  public final AppCompatTextView txtTitleMoreOptions;

  private AcItemMoreOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoreOptions, @NonNull AppCompatImageView imgMoreOptions,
      @NonNull ConstraintLayout itemWrapper, @NonNull AppCompatTextView txtTitleMoreOptions) {
    this.rootView = rootView;
    this.clMoreOptions = clMoreOptions;
    this.imgMoreOptions = imgMoreOptions;
    this.itemWrapper = itemWrapper;
    this.txtTitleMoreOptions = txtTitleMoreOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcItemMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcItemMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView attaches only when attachToParent is true and requires a
    // non-null parent then.
    View root = inflater.inflate(R.layout.ac_item_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcItemMoreOptionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when children are also missing.
      ConstraintLayout clMoreOptions = (ConstraintLayout) rootView;

      id = R.id.img_more_options;
      AppCompatImageView imgMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreOptions == null) {
        break missingId;
      }

      // Unlike clMoreOptions, itemWrapper is a separate ConstraintLayout that must be found
      // beneath the root.
      id = R.id.itemWrapper;
      ConstraintLayout itemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemWrapper == null) {
        break missingId;
      }

      id = R.id.txt_title_more_options;
      AppCompatTextView txtTitleMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMoreOptions == null) {
        break missingId;
      }

      return new AcItemMoreOptionsBinding((ConstraintLayout) rootView, clMoreOptions,
          imgMoreOptions, itemWrapper, txtTitleMoreOptions);
    }
    // Example: with img_more_options present and itemWrapper absent, id is R.id.itemWrapper at the
    // break, so txt_title_more_options is never searched and the message names itemWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
