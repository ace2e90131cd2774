/*
 * Holds typed references to the views of the ac_activity_call_identifier layout, whose root is a
 * MotionLayout. Callers either inflate the layout through one of the two inflate methods or hand
 * an existing root to bind; both paths end in bind, which looks up every required child by id,
 * wraps the two included sub-layouts in their own binding classes, and passes everything to the
 * private constructor. Every field is final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcActivityCallIdentifierBinding implements ViewBinding {
  /**
   * Same object as motionBase; getRoot returns it typed as MotionLayout, so callers need no cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button acAcceptCall;

  @NonNull
  public final View acContactBackground;

  /**
   * Not a view but the binding of an included layout; its own fields reach the views inside that
   * include.
   */
  @NonNull
  public final AcLayoutCallerIdContactIconBinding acContactIcon;

  @NonNull
  public final TextView acContactSubtitle;

  @NonNull
  public final TextView acContactTitle;

  /**
   * Also an included layout's binding, built by that class's bind during the same bind pass.
   */
  @NonNull
  public final AcLayoutCallerIdContactTypeBinding acContactType;

  @NonNull
  public final Button acDeclineCall;

  @NonNull
  public final ImageView acExpandToggle;

  @NonNull
  public final ImageView acFirstTab;

  @NonNull
  public final ImageView acFourthTab;

  @NonNull
  public final TextView acLastCallDate;

  @NonNull
  public final TextView acLastCallTime;

  @NonNull
  public final ImageView acLastCallType;

  @NonNull
  public final View acOptionBackground;

  @NonNull
  public final ImageView acSecondTab;

  @NonNull
  public final ImageView acThirdTab;

  @NonNull
  public final View dotSeperator;

  /**
   * Refers to the root itself, the same object as rootView, not to a child.
   */
  @NonNull
  public final MotionLayout motionBase;

  @NonNull
  public final View seperator;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores the
   * references.
   */
  private AcActivityCallIdentifierBinding(@NonNull MotionLayout rootView, @NonNull Button acAcceptCall,
      @NonNull View acContactBackground, @NonNull AcLayoutCallerIdContactIconBinding acContactIcon,
      @NonNull TextView acContactSubtitle, @NonNull TextView acContactTitle,
      @NonNull AcLayoutCallerIdContactTypeBinding acContactType, @NonNull Button acDeclineCall,
      @NonNull ImageView acExpandToggle, @NonNull ImageView acFirstTab,
      @NonNull ImageView acFourthTab, @NonNull TextView acLastCallDate,
      @NonNull TextView acLastCallTime, @NonNull ImageView acLastCallType,
      @NonNull View acOptionBackground, @NonNull ImageView acSecondTab,
      @NonNull ImageView acThirdTab, @NonNull View dotSeperator, @NonNull MotionLayout motionBase,
      @NonNull View seperator) {
    this.rootView = rootView;
    this.acAcceptCall = acAcceptCall;
    this.acContactBackground = acContactBackground;
    this.acContactIcon = acContactIcon;
    this.acContactSubtitle = acContactSubtitle;
    this.acContactTitle = acContactTitle;
    this.acContactType = acContactType;
    this.acDeclineCall = acDeclineCall;
    this.acExpandToggle = acExpandToggle;
    this.acFirstTab = acFirstTab;
    this.acFourthTab = acFourthTab;
    this.acLastCallDate = acLastCallDate;
    this.acLastCallTime = acLastCallTime;
    this.acLastCallType = acLastCallType;
    this.acOptionBackground = acOptionBackground;
    this.acSecondTab = acSecondTab;
    this.acThirdTab = acThirdTab;
    this.dotSeperator = dotSeperator;
    this.motionBase = motionBase;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root gets no layout params from a parent and the caller
   * must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static AcActivityCallIdentifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated detached, with parent used only to build the root's layout params, then
   * added with addView when attachToParent is true; true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static AcActivityCallIdentifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_activity_call_identifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere, as long as it is a MotionLayout with
   * every required id among its descendants; the lookups run in the order below, so the first
   * absent id is the one reported.
   */
  @NonNull
  public static AcActivityCallIdentifierBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.ac_accept_call;
      // The generic result is cast to the declared type at assignment, so a view with the right id
      // but another class gives a ClassCastException rather than the missing-id error.
      Button acAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (acAcceptCall == null) {
        break missingId;
      }

      id = R.id.ac_contact_background;
      View acContactBackground = ViewBindings.findChildViewById(rootView, id);
      if (acContactBackground == null) {
        break missingId;
      }

      id = R.id.ac_contact_icon;
      View acContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (acContactIcon == null) {
        break missingId;
      }
      // The nested bind runs on the found view before the remaining lookups, so a view missing
      // inside the include throws from that class before ac_contact_subtitle is checked.
      AcLayoutCallerIdContactIconBinding binding_acContactIcon = AcLayoutCallerIdContactIconBinding.bind(acContactIcon);

      id = R.id.ac_contact_subtitle;
      TextView acContactSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (acContactSubtitle == null) {
        break missingId;
      }

      id = R.id.ac_contact_title;
      TextView acContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (acContactTitle == null) {
        break missingId;
      }

      id = R.id.ac_contact_type;
      View acContactType = ViewBindings.findChildViewById(rootView, id);
      if (acContactType == null) {
        break missingId;
      }
      AcLayoutCallerIdContactTypeBinding binding_acContactType = AcLayoutCallerIdContactTypeBinding.bind(acContactType);

      id = R.id.ac_decline_call;
      Button acDeclineCall = ViewBindings.findChildViewById(rootView, id);
      if (acDeclineCall == null) {
        break missingId;
      }

      id = R.id.ac_expand_toggle;
      ImageView acExpandToggle = ViewBindings.findChildViewById(rootView, id);
      if (acExpandToggle == null) {
        break missingId;
      }

      id = R.id.ac_first_tab;
      ImageView acFirstTab = ViewBindings.findChildViewById(rootView, id);
      if (acFirstTab == null) {
        break missingId;
      }

      id = R.id.ac_fourth_tab;
      ImageView acFourthTab = ViewBindings.findChildViewById(rootView, id);
      if (acFourthTab == null) {
        break missingId;
      }

      id = R.id.ac_last_call_date;
      TextView acLastCallDate = ViewBindings.findChildViewById(rootView, id);
      if (acLastCallDate == null) {
        break missingId;
      }

      id = R.id.ac_last_call_time;
      TextView acLastCallTime = ViewBindings.findChildViewById(rootView, id);
      if (acLastCallTime == null) {
        break missingId;
      }

      id = R.id.ac_last_call_type;
      ImageView acLastCallType = ViewBindings.findChildViewById(rootView, id);
      if (acLastCallType == null) {
        break missingId;
      }

      id = R.id.ac_option_background;
      View acOptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (acOptionBackground == null) {
        break missingId;
      }

      id = R.id.ac_second_tab;
      ImageView acSecondTab = ViewBindings.findChildViewById(rootView, id);
      if (acSecondTab == null) {
        break missingId;
      }

      id = R.id.ac_third_tab;
      ImageView acThirdTab = ViewBindings.findChildViewById(rootView, id);
      if (acThirdTab == null) {
        break missingId;
      }

      id = R.id.dot_seperator;
      View dotSeperator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeperator == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup; a root that is not a MotionLayout throws
      // ClassCastException here.
      MotionLayout motionBase = (MotionLayout) rootView;

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new AcActivityCallIdentifierBinding((MotionLayout) rootView, acAcceptCall,
          acContactBackground, binding_acContactIcon, acContactSubtitle, acContactTitle,
          binding_acContactType, acDeclineCall, acExpandToggle, acFirstTab, acFourthTab,
          acLastCallDate, acLastCallTime, acLastCallType, acOptionBackground, acSecondTab,
          acThirdTab, dotSeperator, motionBase, seperator);
    }
    // Reached only through a break; id then holds the first missing id, and getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking a required view is reported as soon as the tree is
    // bound, not later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
