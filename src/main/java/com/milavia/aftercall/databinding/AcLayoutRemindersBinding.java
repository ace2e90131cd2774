/*
 * Binds the ac_layout_reminders layout, with a create button, a reminders RecyclerView and an
 * empty-state image, to typed fields, and also exposes the root layout as clReminders. inflate
 * produces the tree and bind looks up the three children beneath the root. It returns a binding
 * only when all three are found and otherwise throws, naming the absent one.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.aftercall.R;

public final class AcLayoutRemindersBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView btnCreateReminder;

  /**
   * The same view as rootView, which getRoot also returns.
   */
  public final ConstraintLayout clReminders;

  /**
   * Exposed without an adapter or layout manager, which callers must attach.
   */
  public final RecyclerView rvReminders;

  public final AppCompatImageView viewEmptyRemindersEmpty;

  private AcLayoutRemindersBinding(ConstraintLayout rootView,
      AppCompatImageView btnCreateReminder, ConstraintLayout clReminders,
      RecyclerView rvReminders, AppCompatImageView viewEmptyRemindersEmpty) {
    this.rootView = rootView;
    this.btnCreateReminder = btnCreateReminder;
    this.clReminders = clReminders;
    this.rvReminders = rvReminders;
    this.viewEmptyRemindersEmpty = viewEmptyRemindersEmpty;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AcLayoutRemindersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AcLayoutRemindersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as this layout's ConstraintLayout for bind. The separate
    // addView needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_layout_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcLayoutRemindersBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The create button is searched first. If it and rv_reminders are both missing, it is the
      // one reported.
      id = R.id.btn_create_reminder;
      AppCompatImageView btnCreateReminder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateReminder == null) {
        break missingId;
      }

      // Filled from the root by cast alone, without a search and without touching id. A
      // non-ConstraintLayout root throws ClassCastException here, before the list lookup.
      ConstraintLayout clReminders = (ConstraintLayout) rootView;

      id = R.id.rv_reminders;
      RecyclerView rvReminders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReminders == null) {
        break missingId;
      }

      // Last required child. Past this check every field is non-null.
      id = R.id.view_empty_reminders_empty;
      AppCompatImageView viewEmptyRemindersEmpty = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyRemindersEmpty == null) {
        break missingId;
      }

      return new AcLayoutRemindersBinding((ConstraintLayout) rootView, btnCreateReminder,
          clReminders, rvReminders, viewEmptyRemindersEmpty);
    }
    // getResourceName converts the failing ID to package:id/entry form, for example ending in
    // id/rv_reminders when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
