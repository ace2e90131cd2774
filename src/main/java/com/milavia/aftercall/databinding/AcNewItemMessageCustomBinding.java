/*
 * Binds the custom-message item layout to typed view references. inflate loads
 * R.layout.ac_new_item_message_custom and passes its root to bind. bind finds the edit text, its
 * input layout, a divider view, the send button and two text views by ID. The binding keeps the
 * root ConstraintLayout and exposes each child as a public final field, so callers reach views
 * without repeated lookups. bind either returns a binding with every field set or throws.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milavia.aftercall.R;

import androidx.viewbinding.ViewBindings;

public final class AcNewItemMessageCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText acEdtCustomMessage;

  @NonNull
  public final TextInputLayout acTlCustomMessage;

  @NonNull
  public final View breakline;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCustomMessage;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AcNewItemMessageCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText acEdtCustomMessage, @NonNull TextInputLayout acTlCustomMessage,
      @NonNull View breakline, @NonNull AppCompatButton btnSend, @NonNull TextView tvCount,
      @NonNull TextView tvCustomMessage) {
    this.rootView = rootView;
    this.acEdtCustomMessage = acEdtCustomMessage;
    this.acTlCustomMessage = acTlCustomMessage;
    this.breakline = breakline;
    this.btnSend = btnSend;
    this.tvCount = tvCount;
    this.tvCustomMessage = tvCustomMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater ignores the layout_* attributes on the root element.
   */
  @NonNull
  public static AcNewItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewItemMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only lets it build layout params for the
    // root, and addView below attaches when asked. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ac_new_item_message_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNewItemMessageCustomBinding bind(@NonNull View rootView) {
    // id is set before each lookup. A break out of the labeled block therefore leaves it holding
    // the first missing ID, checked in field order.
    int id;
    missingId: {
      id = R.id.ac_edt_custom_message;
      TextInputEditText acEdtCustomMessage = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (acEdtCustomMessage == null) {
        break missingId;
      }

      id = R.id.ac_tl_custom_message;
      TextInputLayout acTlCustomMessage = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (acTlCustomMessage == null) {
        break missingId;
      }

      id = R.id.breakline;
      View breakline = ViewBindings.findChildViewById(rootView, id);
      if (breakline == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCustomMessage;
      TextView tvCustomMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCustomMessage == null) {
        break missingId;
      }

      return new AcNewItemMessageCustomBinding((ConstraintLayout) rootView, acEdtCustomMessage,
          acTlCustomMessage, breakline, btnSend, tvCount, tvCustomMessage);
    }
    // Converts the numeric ID to its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
