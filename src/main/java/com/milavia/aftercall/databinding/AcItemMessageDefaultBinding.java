/*
 * Binds ac_item_message_default, a ConstraintLayout row with a send image and a title TextView.
 * bind checks the send image first and the title second, and either returns a binding with both
 * set or throws naming the first absent id.
 */
package com.milavia.aftercall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milavia.aftercall.R;

public final class AcItemMessageDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acBtnMessageSend;

  @NonNull
  public final TextView acTvMessageTitle;

  private AcItemMessageDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acBtnMessageSend, @NonNull TextView acTvMessageTitle) {
    this.rootView = rootView;
    this.acBtnMessageSend = acBtnMessageSend;
    this.acTvMessageTitle = acTvMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcItemMessageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcItemMessageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens during inflation; addView attaches afterwards when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ac_item_message_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcItemMessageDefaultBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order fixes which id gets reported: if both views are absent, the error names
      // ac_btn_message_send, since the title is never searched.
      id = R.id.ac_btn_message_send;
      AppCompatImageView acBtnMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (acBtnMessageSend == null) {
        break missingId;
      }

      id = R.id.ac_tv_message_title;
      TextView acTvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (acTvMessageTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-ConstraintLayout root with
      // all children present fails here with ClassCastException.
      return new AcItemMessageDefaultBinding((ConstraintLayout) rootView, acBtnMessageSend,
          acTvMessageTitle);
    }
    // id holds whichever lookup last ran, so this resolves the name of the view whose search came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
