/*
 * Binds the ac_item_message_custom layout: a ConstraintLayout root with a send image, an edit
 * icon, a TextInputLayout and a TextInputEditText. bind resolves the four children in a fixed
 * order and throws for the first one absent. Callers therefore get either a binding with every
 * field set or an exception, never a partly filled object.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milavia.aftercall.R;

public final class AcItemMessageCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acBtnCustomMessageSend;

  @NonNull
  public final TextInputEditText acEdtCustomMessage;

  @NonNull
  public final AppCompatImageView acIcCustomMessageEdit;

  @NonNull
  public final TextInputLayout acTlCustomMessage;

  private AcItemMessageCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acBtnCustomMessageSend,
      @NonNull TextInputEditText acEdtCustomMessage,
      @NonNull AppCompatImageView acIcCustomMessageEdit,
      @NonNull TextInputLayout acTlCustomMessage) {
    this.rootView = rootView;
    this.acBtnCustomMessageSend = acBtnCustomMessageSend;
    this.acEdtCustomMessage = acEdtCustomMessage;
    this.acIcCustomMessageEdit = acIcCustomMessageEdit;
    this.acTlCustomMessage = acTlCustomMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached and the caller must add it; with true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ac_item_message_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcItemMessageCustomBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ac_btn_custom_message_send;
      // The found view is cast to the declared type, so a view with this id but another class
      // throws ClassCastException here instead of reaching the break.
      AppCompatImageView acBtnCustomMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (acBtnCustomMessageSend == null) {
        break missingId;
      }

      id = R.id.ac_edt_custom_message;
      TextInputEditText acEdtCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (acEdtCustomMessage == null) {
        break missingId;
      }

      id = R.id.ac_ic_custom_message_edit;
      AppCompatImageView acIcCustomMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (acIcCustomMessageEdit == null) {
        break missingId;
      }

      id = R.id.ac_tl_custom_message;
      TextInputLayout acTlCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (acTlCustomMessage == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null, which keeps the @NonNull
      // fields true.
      return new AcItemMessageCustomBinding((ConstraintLayout) rootView, acBtnCustomMessageSend,
          acEdtCustomMessage, acIcCustomMessageEdit, acTlCustomMessage);
    }
    // Example: if the send image and edit text are found but ac_ic_custom_message_edit is not, the
    // third check breaks with id set to that resource and the fourth lookup is skipped. The
    // message then ends with the resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
