/*
 * Wraps the displaypin layout in a binding whose fields give direct, typed access to its nine
 * required child views, one of them a PinView from the com.chaos.view library. inflate builds the
 * tree from R.layout.displaypin, optionally adds it to a parent, and passes the root to bind. bind
 * finds each child by id in a fixed sequence and returns a fully populated binding only if none is
 * missing. Otherwise it throws a NullPointerException whose message carries the resource name of
 * the first absent id.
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

/**
 * All fields are final and assigned only in the private constructor, so the only ways to obtain an
 * instance are bind or the inflate overloads that call it.
 */
public final class DisplaypinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button NextButton3;

  @NonNull
  public final TextView displayPinBodyTxt;

  @NonNull
  public final FrameLayout displayPinNativeAd;

  @NonNull
  public final TextView displayPinTopTxt;

  @NonNull
  public final FrameLayout nativeAdContainer8;

  @NonNull
  public final LinearLayout pinContainer;

  /**
   * If the element with id pinLabel is not a PinView, the assignment in bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PinView pinLabel;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingDisplayPin;

  private DisplaypinBinding(@NonNull ConstraintLayout rootView, @NonNull Button NextButton3,
      @NonNull TextView displayPinBodyTxt, @NonNull FrameLayout displayPinNativeAd,
      @NonNull TextView displayPinTopTxt, @NonNull FrameLayout nativeAdContainer8,
      @NonNull LinearLayout pinContainer, @NonNull PinView pinLabel,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingDisplayPin) {
    this.rootView = rootView;
    this.NextButton3 = NextButton3;
    this.displayPinBodyTxt = displayPinBodyTxt;
    this.displayPinNativeAd = displayPinNativeAd;
    this.displayPinTopTxt = displayPinTopTxt;
    this.nativeAdContainer8 = nativeAdContainer8;
    this.pinContainer = pinContainer;
    this.pinLabel = pinLabel;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingDisplayPin = tvAdLoadingDisplayPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplaypinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving layout params unset until the
    // caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplaypinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself; the
    // attachToParent flag is applied by hand below.
    View root = inflater.inflate(R.layout.displaypin, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplaypinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break from any check leaves id naming exactly
    // the view that was not found.
    missingId: {
      id = R.id.NextButton3;
      // Checks run in the listed order; when NextButton3 and later ids are all missing, only
      // NextButton3 appears in the error.
      Button NextButton3 = ViewBindings.findChildViewById(rootView, id);
      if (NextButton3 == null) {
        break missingId;
      }

      id = R.id.display_pin_body_txt;
      TextView displayPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.display_pin_native_ad;
      FrameLayout displayPinNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (displayPinNativeAd == null) {
        break missingId;
      }

      id = R.id.display_pin_top_txt;
      TextView displayPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinTopTxt == null) {
        break missingId;
      }

      id = R.id.native_Ad_container8;
      FrameLayout nativeAdContainer8 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer8 == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.pinLabel;
      PinView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingDisplayPin;
      TextView tvAdLoadingDisplayPin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingDisplayPin == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type makes
      // bind throw ClassCastException.
      return new DisplaypinBinding((ConstraintLayout) rootView, NextButton3, displayPinBodyTxt,
          displayPinNativeAd, displayPinTopTxt, nativeAdContainer8, pinContainer, pinLabel,
          tutorialLayout, tvAdLoadingDisplayPin);
    }
    // getResourceName converts the numeric id into its package:type/name string for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either every field is filled or this exception is
    // thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
