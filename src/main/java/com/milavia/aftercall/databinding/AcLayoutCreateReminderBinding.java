/*
 * Binds the ac_layout_create_reminder layout, a scrolling form, to typed fields. The form has
 * title, date, time, note and colour labels with their value views, a colour RecyclerView, four
 * separator views, edit and note controls, and save and cancel buttons. inflate produces the tree
 * and bind resolves every child beneath the NestedScrollView root, returning a binding only when
 * all nineteen are present. Callers then read the fields, and any wiring of list adapters or click
 * handlers happens outside this type.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.aftercall.R;

public final class AcLayoutCreateReminderBinding implements ViewBinding {
  /**
   * The scroll container at the top of the layout, and the only view not found by lookup.
   */
  private final NestedScrollView rootView;

  /**
   * Typed only as View, so any widget type under this ID is accepted. breakline2 to breakline4 are
   * the same.
   */
  public final View breakline1;

  public final View breakline2;

  public final View breakline3;

  public final View breakline4;

  public final AppCompatButton btnCancelReminder;

  public final ImageView btnEdit;

  public final AppCompatTextView btnNote;

  public final AppCompatButton btnSaveReminder;

  /**
   * Found by lookup beneath the root, unlike the root-as-field pattern, so its absence triggers
   * the missing-view exception.
   */
  public final ConstraintLayout clCreateReminder;

  public final ConstraintLayout layoutContent;

  /**
   * Only the view is exposed. A layout manager and adapter must come from the caller.
   */
  public final RecyclerView rvStateColorReminder;

  public final TextView tvColor;

  public final TextView tvDate;

  public final AppCompatTextView tvDateValue;

  public final TextView tvNote;

  public final AppCompatTextView tvNoteValue;

  public final TextView tvTime;

  public final AppCompatTextView tvTimeValue;

  public final AppCompatTextView tvTitle;

  /**
   * Takes the nineteen children plus the root in the field order used by bind, so a new view needs
   * a field, a parameter, an assignment and a lookup kept in matching positions.
   */
  private AcLayoutCreateReminderBinding(NestedScrollView rootView,
      View breakline1, View breakline2, View breakline3,
      View breakline4, AppCompatButton btnCancelReminder,
      ImageView btnEdit, AppCompatTextView btnNote,
      AppCompatButton btnSaveReminder, ConstraintLayout clCreateReminder,
      ConstraintLayout layoutContent, RecyclerView rvStateColorReminder,
      TextView tvColor, TextView tvDate, AppCompatTextView tvDateValue,
      TextView tvNote, AppCompatTextView tvNoteValue, TextView tvTime,
      AppCompatTextView tvTimeValue, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.breakline1 = breakline1;
    this.breakline2 = breakline2;
    this.breakline3 = breakline3;
    this.breakline4 = breakline4;
    this.btnCancelReminder = btnCancelReminder;
    this.btnEdit = btnEdit;
    this.btnNote = btnNote;
    this.btnSaveReminder = btnSaveReminder;
    this.clCreateReminder = clCreateReminder;
    this.layoutContent = layoutContent;
    this.rvStateColorReminder = rvStateColorReminder;
    this.tvColor = tvColor;
    this.tvDate = tvDate;
    this.tvDateValue = tvDateValue;
    this.tvNote = tvNote;
    this.tvNoteValue = tvNoteValue;
    this.tvTime = tvTime;
    this.tvTimeValue = tvTimeValue;
    this.tvTitle = tvTitle;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AcLayoutCreateReminderBinding inflate(LayoutInflater inflater) {
    // No parent, so the scroll view is inflated with default layout params and left detached.
    return inflate(inflater, null, false);
  }

  public static AcLayoutCreateReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by inflate itself. This keeps root as the NestedScrollView that
    // bind casts, while parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.ac_layout_create_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcLayoutCreateReminderBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each lookup writes id before searching, so a break leaves the failing ID there. If btnEdit
    // is missing, the four breaklines and btnCancelReminder succeed, id becomes R.id.btnEdit, and
    // control jumps straight to the throw, skipping the remaining thirteen lookups.
    missingId: {
      id = R.id.breakline1;
      View breakline1 = ViewBindings.findChildViewById(rootView, id);
      if (breakline1 == null) {
        break missingId;
      }

      id = R.id.breakline2;
      View breakline2 = ViewBindings.findChildViewById(rootView, id);
      if (breakline2 == null) {
        break missingId;
      }

      id = R.id.breakline3;
      View breakline3 = ViewBindings.findChildViewById(rootView, id);
      if (breakline3 == null) {
        break missingId;
      }

      id = R.id.breakline4;
      View breakline4 = ViewBindings.findChildViewById(rootView, id);
      if (breakline4 == null) {
        break missingId;
      }

      id = R.id.btn_cancel_reminder;
      AppCompatButton btnCancelReminder = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReminder == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      // A view found under this ID but of a non-ImageView class throws ClassCastException here,
      // not the missing-view exception. The same holds for every other cast lookup.
      ImageView btnEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnNote;
      AppCompatTextView btnNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.btn_save_reminder;
      AppCompatButton btnSaveReminder = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReminder == null) {
        break missingId;
      }

      id = R.id.cl_create_reminder;
      ConstraintLayout clCreateReminder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCreateReminder == null) {
        break missingId;
      }

      // The IDs mix snake_case and camelCase, so the names in exception messages appear exactly as
      // written here, for example id/layoutContent.
      id = R.id.layoutContent;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_state_color_reminder;
      RecyclerView rvStateColorReminder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStateColorReminder == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      AppCompatTextView tvDateValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNoteValue;
      AppCompatTextView tvNoteValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      AppCompatTextView tvTimeValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // The final lookup. Reaching the return means every field is non-null.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A root that is not a NestedScrollView
      // therefore throws ClassCastException only when all children were found.
      return new AcLayoutCreateReminderBinding((NestedScrollView) rootView, breakline1, breakline2,
          breakline3, breakline4, btnCancelReminder, btnEdit, btnNote, btnSaveReminder,
          clCreateReminder, layoutContent, rvStateColorReminder, tvColor, tvDate, tvDateValue,
          tvNote, tvNoteValue, tvTime, tvTimeValue, tvTitle);
    }
    // With both tvNote and tvTime absent, tvNote is checked first, so the message ends in
    // id/tvNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
