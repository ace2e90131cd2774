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

import com.milavia.aftercall.AppResources;
import helpers.ViewBindingHelper;

/**
 * Binds the call identifier layout, whose root is a MotionLayout; every field is filled once in
 * the constructor and never reassigned.
 */
public final class AcActivityCallIdentifierBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button acAcceptCall;

  @NonNull
  public final View acContactBackground;

  @NonNull
  public final AcLayoutCallerIdContactIconBinding acContactIcon;

  @NonNull
  public final TextView acContactSubtitle;

  @NonNull
  public final TextView acContactTitle;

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

  @NonNull
  public final MotionLayout motionBase;

  @NonNull
  public final View seperator;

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

  @NonNull
  public static AcActivityCallIdentifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcActivityCallIdentifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent's layout params apply
    // but adding the view stays under the attachToParent check below.
    View root = inflater.inflate(AppResources.layout.ac_activity_call_identifier, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws; the one-argument
    // inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcActivityCallIdentifierBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    // Views are looked up in a fixed order, so when several are missing the error names the first
    // one in this order.
    missingId: {
      id = AppResources.id.ac_accept_call;
      Button acAcceptCall = ViewBindingHelper.findChildViewById(id, rootView);
      if (acAcceptCall == null) {
        break missingId;
      }

      id = AppResources.id.ac_contact_background;
      View acContactBackground = ViewBindingHelper.findChildViewById(id, rootView);
      if (acContactBackground == null) {
        break missingId;
      }

      id = AppResources.id.ac_contact_icon;
      View acContactIcon = ViewBindingHelper.findChildViewById(id, rootView);
      if (acContactIcon == null) {
        break missingId;
      }
      // The contact icon is an included layout, so its own bind runs here and throws if its
      // children are missing, before later ids are checked.
      AcLayoutCallerIdContactIconBinding binding_acContactIcon = AcLayoutCallerIdContactIconBinding.bind(acContactIcon);

      id = AppResources.id.ac_contact_subtitle;
      TextView acContactSubtitle = ViewBindingHelper.findChildViewById(id, rootView);
      if (acContactSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.ac_contact_title;
      TextView acContactTitle = ViewBindingHelper.findChildViewById(id, rootView);
      if (acContactTitle == null) {
        break missingId;
      }

      id = AppResources.id.ac_contact_type;
      View acContactType = ViewBindingHelper.findChildViewById(id, rootView);
      if (acContactType == null) {
        break missingId;
      }
      // Same as the icon: the included contact type layout is bound at once, and its own missing
      // view ends the whole bind.
      AcLayoutCallerIdContactTypeBinding binding_acContactType = AcLayoutCallerIdContactTypeBinding.bind(acContactType);

      id = AppResources.id.ac_decline_call;
      Button acDeclineCall = ViewBindingHelper.findChildViewById(id, rootView);
      if (acDeclineCall == null) {
        break missingId;
      }

      id = AppResources.id.ac_expand_toggle;
      ImageView acExpandToggle = ViewBindingHelper.findChildViewById(id, rootView);
      if (acExpandToggle == null) {
        break missingId;
      }

      id = AppResources.id.ac_first_tab;
      ImageView acFirstTab = ViewBindingHelper.findChildViewById(id, rootView);
      if (acFirstTab == null) {
        break missingId;
      }

      id = AppResources.id.ac_fourth_tab;
      ImageView acFourthTab = ViewBindingHelper.findChildViewById(id, rootView);
      if (acFourthTab == null) {
        break missingId;
      }

      id = AppResources.id.ac_last_call_date;
      TextView acLastCallDate = ViewBindingHelper.findChildViewById(id, rootView);
      if (acLastCallDate == null) {
        break missingId;
      }

      id = AppResources.id.ac_last_call_time;
      TextView acLastCallTime = ViewBindingHelper.findChildViewById(id, rootView);
      if (acLastCallTime == null) {
        break missingId;
      }

      id = AppResources.id.ac_last_call_type;
      ImageView acLastCallType = ViewBindingHelper.findChildViewById(id, rootView);
      if (acLastCallType == null) {
        break missingId;
      }

      id = AppResources.id.ac_option_background;
      View acOptionBackground = ViewBindingHelper.findChildViewById(id, rootView);
      if (acOptionBackground == null) {
        break missingId;
      }

      id = AppResources.id.ac_second_tab;
      ImageView acSecondTab = ViewBindingHelper.findChildViewById(id, rootView);
      if (acSecondTab == null) {
        break missingId;
      }

      id = AppResources.id.ac_third_tab;
      ImageView acThirdTab = ViewBindingHelper.findChildViewById(id, rootView);
      if (acThirdTab == null) {
        break missingId;
      }

      id = AppResources.id.dot_seperator;
      View dotSeperator = ViewBindingHelper.findChildViewById(id, rootView);
      if (dotSeperator == null) {
        break missingId;
      }

      // motionBase is the root itself rather than a child lookup, so it is the same object as
      // getRoot() and this cast fails if the root is not a MotionLayout.
      MotionLayout motionBase = (MotionLayout) rootView;

      id = AppResources.id.seperator;
      View seperator = ViewBindingHelper.findChildViewById(id, rootView);
      if (seperator == null) {
        break missingId;
      }

      return new AcActivityCallIdentifierBinding((MotionLayout) rootView, acAcceptCall,
          acContactBackground, binding_acContactIcon, acContactSubtitle, acContactTitle,
          binding_acContactType, acDeclineCall, acExpandToggle, acFirstTab, acFourthTab,
          acLastCallDate, acLastCallTime, acLastCallType, acOptionBackground, acSecondTab,
          acThirdTab, dotSeperator, motionBase, seperator);
    }
    // id holds the last id tried, which is the one whose lookup returned null; getResourceName
    // throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name, not as a null
    // field, so every public field is non-null after bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
