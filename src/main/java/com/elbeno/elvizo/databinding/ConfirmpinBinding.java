/*
 * Binds the views of the confirmpin layout to typed public fields, with a ConstraintLayout as the
 * root. Both inflate methods end in bind, and bind can also be called on a root that was inflated
 * elsewhere. bind looks up nine child views in a fixed order and either builds the object through
 * the private constructor or throws on the first view it cannot find. A returned instance
 * therefore has every final field set.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.elbeno.elvizo.R;

public final class ConfirmpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button NextButton4;

  @NonNull
  public final PinView PinEditText;

  @NonNull
  public final TextView confirmPinBodyTxt;

  @NonNull
  public final FrameLayout confirmPinNativeAd;

  @NonNull
  public final TextView confirmPinTopTxt;

  @NonNull
  public final FrameLayout nativeAdContainer4;

  @NonNull
  public final LinearLayout pinContainer;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingConfirmPin;

  private ConfirmpinBinding(@NonNull ConstraintLayout rootView, @NonNull Button NextButton4,
      @NonNull PinView PinEditText, @NonNull TextView confirmPinBodyTxt,
      @NonNull FrameLayout confirmPinNativeAd, @NonNull TextView confirmPinTopTxt,
      @NonNull FrameLayout nativeAdContainer4, @NonNull LinearLayout pinContainer,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingConfirmPin) {
    this.rootView = rootView;
    this.NextButton4 = NextButton4;
    this.PinEditText = PinEditText;
    this.confirmPinBodyTxt = confirmPinBodyTxt;
    this.confirmPinNativeAd = confirmPinNativeAd;
    this.confirmPinTopTxt = confirmPinTopTxt;
    this.nativeAdContainer4 = nativeAdContainer4;
    this.pinContainer = pinContainer;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingConfirmPin = tvAdLoadingConfirmPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmpinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params from it. Attaching
    // is done separately with addView, and only when attachToParent is true. A true flag with a
    // null parent throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.confirmpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmpinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it holds the constant of the view that was not
      // found. Moving a lookup without its assignment would report the wrong id.
      id = R.id.NextButton4;
      Button NextButton4 = ViewBindings.findChildViewById(rootView, id);
      if (NextButton4 == null) {
        break missingId;
      }

      id = R.id.PinEditText;
      PinView PinEditText = ViewBindings.findChildViewById(rootView, id);
      if (PinEditText == null) {
        break missingId;
      }

      id = R.id.confirm_pin_body_txt;
      TextView confirmPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.confirm_pin_native_ad;
      FrameLayout confirmPinNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinNativeAd == null) {
        break missingId;
      }

      id = R.id.confirm_pin_top_txt;
      TextView confirmPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinTopTxt == null) {
        break missingId;
      }

      id = R.id.native_Ad_container4;
      FrameLayout nativeAdContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer4 == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingConfirmPin;
      TextView tvAdLoadingConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingConfirmPin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here, even when all nine children exist.
      return new ConfirmpinBinding((ConstraintLayout) rootView, NextButton4, PinEditText,
          confirmPinBodyTxt, confirmPinNativeAd, confirmPinTopTxt, nativeAdContainer4,
          pinContainer, tutorialLayout, tvAdLoadingConfirmPin);
    }
    // getResourceName returns the full package:type/entry name. For example, if NextButton4 is
    // found but PinEditText is not, id still holds R.id.PinEditText and the message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
