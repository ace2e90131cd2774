/*
 * Gives typed access to the ac_layout_caller_id_contact_type layout: an image and a text view,
 * plus the root layout exposed again as acLayoutContactIcon. inflate produces the tree and passes
 * it to bind, which finds both children beneath the root or throws before any binding exists.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.aftercall.R;

public final class AcLayoutCallerIdContactTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView acContactTypeImage;

  public final TextView acContactTypeText;

  /**
   * Refers to the same view as rootView.
   */
  public final ConstraintLayout acLayoutContactIcon;

  private AcLayoutCallerIdContactTypeBinding(ConstraintLayout rootView,
      AppCompatImageView acContactTypeImage, TextView acContactTypeText,
      ConstraintLayout acLayoutContactIcon) {
    this.rootView = rootView;
    this.acContactTypeImage = acContactTypeImage;
    this.acContactTypeText = acContactTypeText;
    this.acLayoutContactIcon = acLayoutContactIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AcLayoutCallerIdContactTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AcLayoutCallerIdContactTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is this layout's own root and not parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ac_layout_caller_id_contact_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcLayoutCallerIdContactTypeBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The image is checked before the text. With both absent, the exception names
      // ac_contact_type_image.
      id = R.id.ac_contact_type_image;
      AppCompatImageView acContactTypeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (acContactTypeImage == null) {
        break missingId;
      }

      id = R.id.ac_contact_type_text;
      TextView acContactTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acContactTypeText == null) {
        break missingId;
      }

      // Taken straight from the root cast, so no lookup can fail here. A rootView of another type
      // throws ClassCastException on this line rather than the missing-view exception.
      ConstraintLayout acLayoutContactIcon = (ConstraintLayout) rootView;

      return new AcLayoutCallerIdContactTypeBinding((ConstraintLayout) rootView, acContactTypeImage,
          acContactTypeText, acLayoutContactIcon);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
