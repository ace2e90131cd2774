/*
 * Binds ac_item_toolbar, a ConstraintLayout holding call controls: accept and decline buttons,
 * call-type and call-action images, two inner layouts, four text views, a separator view and an
 * included contact-icon sub-layout exposed as its own nested binding. bind resolves the twelve
 * children in a fixed sequence. It hands the contact-icon view to that sub-layout's bind and
 * returns only when every lookup succeeds. The first absent id in that sequence is the one named
 * in the thrown NullPointerException.
 */
package com.milavia.aftercall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milavia.aftercall.R;

public final class AcItemToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acAcceptCall;

  @NonNull
  public final AppCompatImageView acBtnCallLogCallAction;

  @NonNull
  public final ConstraintLayout acClCallLogInformation;

  @NonNull
  public final ConstraintLayout acClContactInfo;

  @NonNull
  public final Button acDeclineCall;

  @NonNull
  public final AppCompatImageView acImgCallLogCallType;

  /**
   * Nested binding rather than a view; the views of the included contact-icon layout are reached
   * through it.
   */
  @NonNull
  public final AcLayoutContactIconBinding acLayoutContactIcon;

  @NonNull
  public final TextView acTvCallLogContactName;

  @NonNull
  public final TextView acTvCallLogInfo;

  @NonNull
  public final TextView acTvCallLogInfoDuration;

  @NonNull
  public final TextView acTvCallPhoneLable;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dotSeperator;

  private AcItemToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button acAcceptCall,
      @NonNull AppCompatImageView acBtnCallLogCallAction,
      @NonNull ConstraintLayout acClCallLogInformation,
      @NonNull ConstraintLayout acClContactInfo, @NonNull Button acDeclineCall,
      @NonNull AppCompatImageView acImgCallLogCallType,
      @NonNull AcLayoutContactIconBinding acLayoutContactIcon,
      @NonNull TextView acTvCallLogContactName, @NonNull TextView acTvCallLogInfo,
      @NonNull TextView acTvCallLogInfoDuration, @NonNull TextView acTvCallPhoneLable,
      @NonNull View dotSeperator) {
    this.rootView = rootView;
    this.acAcceptCall = acAcceptCall;
    this.acBtnCallLogCallAction = acBtnCallLogCallAction;
    this.acClCallLogInformation = acClCallLogInformation;
    this.acClContactInfo = acClContactInfo;
    this.acDeclineCall = acDeclineCall;
    this.acImgCallLogCallType = acImgCallLogCallType;
    this.acLayoutContactIcon = acLayoutContactIcon;
    this.acTvCallLogContactName = acTvCallLogContactName;
    this.acTvCallLogInfo = acTvCallLogInfo;
    this.acTvCallLogInfoDuration = acTvCallLogInfoDuration;
    this.acTvCallPhoneLable = acTvCallPhoneLable;
    this.dotSeperator = dotSeperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView attaches when attachToParent is true and throws if parent is
    // null.
    View root = inflater.inflate(R.layout.ac_item_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcItemToolbarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and each failure stops the rest, so reordering these blocks
      // changes which id a layout with several absent views reports.
      id = R.id.ac_accept_call;
      Button acAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (acAcceptCall == null) {
        break missingId;
      }

      id = R.id.ac_btn_call_log_call_action;
      AppCompatImageView acBtnCallLogCallAction = ViewBindings.findChildViewById(rootView, id);
      if (acBtnCallLogCallAction == null) {
        break missingId;
      }

      id = R.id.ac_cl_call_log_information;
      ConstraintLayout acClCallLogInformation = ViewBindings.findChildViewById(rootView, id);
      if (acClCallLogInformation == null) {
        break missingId;
      }

      id = R.id.ac_cl_contact_info;
      ConstraintLayout acClContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (acClContactInfo == null) {
        break missingId;
      }

      id = R.id.ac_decline_call;
      Button acDeclineCall = ViewBindings.findChildViewById(rootView, id);
      if (acDeclineCall == null) {
        break missingId;
      }

      id = R.id.ac_img_call_log_call_type;
      AppCompatImageView acImgCallLogCallType = ViewBindings.findChildViewById(rootView, id);
      if (acImgCallLogCallType == null) {
        break missingId;
      }

      id = R.id.ac_layout_contact_icon;
      // Found as a plain View and passed straight to the nested bind, before the five lookups that
      // follow.
      View acLayoutContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (acLayoutContactIcon == null) {
        break missingId;
      }
      // If this nested bind throws, its exception propagates and none of the later lookups run.
      AcLayoutContactIconBinding binding_acLayoutContactIcon = AcLayoutContactIconBinding.bind(acLayoutContactIcon);

      id = R.id.ac_tv_call_log_contact_name;
      TextView acTvCallLogContactName = ViewBindings.findChildViewById(rootView, id);
      if (acTvCallLogContactName == null) {
        break missingId;
      }

      id = R.id.ac_tv_call_log_info;
      TextView acTvCallLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (acTvCallLogInfo == null) {
        break missingId;
      }

      id = R.id.ac_tv_call_log_info_duration;
      TextView acTvCallLogInfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (acTvCallLogInfoDuration == null) {
        break missingId;
      }

      id = R.id.ac_tv_call_phone_lable;
      TextView acTvCallPhoneLable = ViewBindings.findChildViewById(rootView, id);
      if (acTvCallPhoneLable == null) {
        break missingId;
      }

      // Last of the twelve lookups; passing this check means every value given to the constructor
      // below is non-null.
      id = R.id.dot_seperator;
      View dotSeperator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeperator == null) {
        break missingId;
      }

      return new AcItemToolbarBinding((ConstraintLayout) rootView, acAcceptCall,
          acBtnCallLogCallAction, acClCallLogInformation, acClContactInfo, acDeclineCall,
          acImgCallLogCallType, binding_acLayoutContactIcon, acTvCallLogContactName,
          acTvCallLogInfo, acTvCallLogInfoDuration, acTvCallPhoneLable, dotSeperator);
    }
    // Example: if only ac_tv_call_log_info_duration is absent, the first nine lookups and the
    // nested bind succeed, and the tenth breaks with id set to that resource.
    // ac_tv_call_phone_lable and dot_seperator are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
