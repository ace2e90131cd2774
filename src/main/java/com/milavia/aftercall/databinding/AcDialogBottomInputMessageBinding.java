/*
 * Holds typed references to the ac_dialog_bottom_input_message layout, a LinearLayout root with an
 * EditText, a TextView and two AppCompatButtons. Inflation and binding both end in bind, which
 * requires all four children and otherwise throws a NullPointerException naming the first missing
 * id. The binding stores references only and attaches no listeners or text watchers, so any wiring
 * of the buttons or the count text is done by its user.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcDialogBottomInputMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final TextView tvCharCount;

  private AcDialogBottomInputMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull EditText etMessage, @NonNull TextView tvCharCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etMessage = etMessage;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDialogBottomInputMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDialogBottomInputMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if any, only supplies layout params, and attaching needs it
    // non-null.
    View root = inflater.inflate(R.layout.ac_dialog_bottom_input_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDialogBottomInputMessageBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      // Checked in field order: if both btnCancel and etMessage are missing, the message names
      // btnCancel.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.tvCharCount;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AcDialogBottomInputMessageBinding((LinearLayout) rootView, btnCancel, btnSave,
          etMessage, tvCharCount);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
