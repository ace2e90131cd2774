/*
 * Binds the ac_layout_item_reminder layout, one reminder row with a delete image, a divider, a
 * colour image, a message text and a name text, to typed fields. inflate creates the row and bind
 * resolves all five children beneath the ConstraintLayout root. Any missing child stops
 * construction with a NullPointerException naming it.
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

public final class AcLayoutItemReminderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView btnDeleteEvent;

  /**
   * Held as plain View, so no cast can fail for it.
   */
  public final View divider;

  public final AppCompatImageView imgColorEvent;

  /**
   * The field name follows the ID tvtMessage exactly as declared.
   */
  public final TextView tvtMessage;

  public final TextView txtNameEvent;

  private AcLayoutItemReminderBinding(ConstraintLayout rootView,
      AppCompatImageView btnDeleteEvent, View divider,
      AppCompatImageView imgColorEvent, TextView tvtMessage,
      TextView txtNameEvent) {
    this.rootView = rootView;
    this.btnDeleteEvent = btnDeleteEvent;
    this.divider = divider;
    this.imgColorEvent = imgColorEvent;
    this.tvtMessage = tvtMessage;
    this.txtNameEvent = txtNameEvent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AcLayoutItemReminderBinding inflate(LayoutInflater inflater) {
    // A standalone row with default layout params and no parent.
    return inflate(inflater, null, false);
  }

  public static AcLayoutItemReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row the parent's layout params without
    // adding it. Passing true adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_layout_item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcLayoutItemReminderBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so a row lacking both btn_delete_event and divider reports
      // btn_delete_event.
      id = R.id.btn_delete_event;
      AppCompatImageView btnDeleteEvent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEvent == null) {
        break missingId;
      }

      id = R.id.divider;
      // The lookup stops at the first match beneath rootView, so a duplicated divider ID binds
      // only that first match.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_color_event;
      AppCompatImageView imgColorEvent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgColorEvent == null) {
        break missingId;
      }

      id = R.id.tvtMessage;
      TextView tvtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvtMessage == null) {
        break missingId;
      }

      id = R.id.txt_name_event;
      TextView txtNameEvent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNameEvent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-ConstraintLayout root, but only after
      // all five children were found.
      return new AcLayoutItemReminderBinding((ConstraintLayout) rootView, btnDeleteEvent, divider,
          imgColorEvent, tvtMessage, txtNameEvent);
    }
    // id is the last ID tried. If only txt_name_event is absent, the message ends in
    // id/txt_name_event.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
