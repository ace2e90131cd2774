/*
 * Wraps the ac_fragment_reminder layout, whose root ConstraintLayout holds two included
 * sub-layouts, each exposed as its own nested binding rather than a raw view. bind finds
 * cl_create_reminder first, then cl_reminders, and passes each found view to that sub-layout's own
 * bind. It returns only when both lookups succeed, and otherwise throws naming the first absent
 * id.
 */
package com.milavia.aftercall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milavia.aftercall.R;

public final class AcFragmentReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view with id cl_create_reminder; the views inside that
   * sub-layout are reached through it.
   */
  @NonNull
  public final AcLayoutCreateReminderBinding clCreateReminder;

  @NonNull
  public final AcLayoutRemindersBinding clReminders;

  private AcFragmentReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AcLayoutCreateReminderBinding clCreateReminder,
      @NonNull AcLayoutRemindersBinding clReminders) {
    this.rootView = rootView;
    this.clCreateReminder = clCreateReminder;
    this.clReminders = clReminders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, addView does it, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.ac_fragment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFragmentReminderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cl_create_reminder;
      // Looked up as a plain View because it is handed to the nested bind below rather than stored
      // directly.
      View clCreateReminder = ViewBindings.findChildViewById(rootView, id);
      if (clCreateReminder == null) {
        break missingId;
      }
      // This nested bind runs before cl_reminders is searched, so any exception it throws
      // propagates and the second lookup never happens.
      AcLayoutCreateReminderBinding binding_clCreateReminder = AcLayoutCreateReminderBinding.bind(clCreateReminder);

      id = R.id.cl_reminders;
      View clReminders = ViewBindings.findChildViewById(rootView, id);
      if (clReminders == null) {
        break missingId;
      }
      AcLayoutRemindersBinding binding_clReminders = AcLayoutRemindersBinding.bind(clReminders);

      return new AcFragmentReminderBinding((ConstraintLayout) rootView, binding_clCreateReminder,
          binding_clReminders);
    }
    // Example: if cl_create_reminder is found but cl_reminders is not, id still holds
    // R.id.cl_reminders here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
