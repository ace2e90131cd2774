/*
 * Binds the xpromo_dialog layout the same way. inflate builds the tree, bind finds the three
 * required children cta, dialog_container and img under the root, and the private constructor
 * stores them with the root cast to ConstraintLayout.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elbeno.elvizo.R;

public final class XpromoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cta;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Typed as the library's RoundedImageView, so the assignment in bind throws ClassCastException
   * if the layout uses another image class under this id.
   */
  @NonNull
  public final RoundedImageView img;

  private XpromoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cta,
      @NonNull ConstraintLayout dialogContainer, @NonNull RoundedImageView img) {
    this.rootView = rootView;
    this.cta = cta;
    this.dialogContainer = dialogContainer;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static XpromoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xpromo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpromoDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Runs only when cta, dialogContainer and img were all found. If img is missing, for
      // example, id stays R.id.img and the thrown message ends with its resource name.
      return new XpromoDialogBinding((ConstraintLayout) rootView, cta, dialogContainer, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
