/*
 * Gives typed access to the ac_layout_caller_id_contact_icon layout: two image views, a letter
 * text view, and the root layout exposed a second time as acLayoutContactIcon. inflate builds the
 * tree and hands it to bind. bind looks up the three children beneath the root and either returns
 * a complete binding or throws, naming the first absent view.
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

public final class AcLayoutCallerIdContactIconBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView acImgContactIcon;

  public final AppCompatImageView acImgContactImage;

  /**
   * The same object as rootView, kept under a second name for callers.
   */
  public final ConstraintLayout acLayoutContactIcon;

  public final TextView acTvContactLetter;

  private AcLayoutCallerIdContactIconBinding(ConstraintLayout rootView,
      AppCompatImageView acImgContactIcon, AppCompatImageView acImgContactImage,
      ConstraintLayout acLayoutContactIcon, TextView acTvContactLetter) {
    this.rootView = rootView;
    this.acImgContactIcon = acImgContactIcon;
    this.acImgContactImage = acImgContactImage;
    this.acLayoutContactIcon = acLayoutContactIcon;
    this.acTvContactLetter = acTvContactLetter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AcLayoutCallerIdContactIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AcLayoutCallerIdContactIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root. Attachment, when asked
    // for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_layout_caller_id_contact_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcLayoutCallerIdContactIconBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. If both images are missing, id still holds ac_img_contact_icon
    // when the break happens, so only that one is reported.
    missingId: {
      id = R.id.ac_img_contact_icon;
      AppCompatImageView acImgContactIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (acImgContactIcon == null) {
        break missingId;
      }

      id = R.id.ac_img_contact_image;
      AppCompatImageView acImgContactImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (acImgContactImage == null) {
        break missingId;
      }

      // The root itself fills this field without a lookup, so this step cannot trigger the
      // missing-view error. id is not changed, and a failure after it still names the view that
      // was actually searched for.
      ConstraintLayout acLayoutContactIcon = (ConstraintLayout) rootView;

      id = R.id.ac_tv_contact_letter;
      TextView acTvContactLetter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acTvContactLetter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at the earlier cast above with
      // ClassCastException, before this line is reached.
      return new AcLayoutCallerIdContactIconBinding((ConstraintLayout) rootView, acImgContactIcon,
          acImgContactImage, acLayoutContactIcon, acTvContactLetter);
    }
    // getResourceName throws Resources.NotFoundException instead if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
