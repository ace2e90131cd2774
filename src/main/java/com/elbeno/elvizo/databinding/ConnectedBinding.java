/*
 * Binds the connected layout's six child views, under a ConstraintLayout root, to final public
 * fields. The inflate methods inflate the layout and hand the root to bind, which can also be
 * called on a root inflated elsewhere. bind fills the fields through the private constructor, or
 * throws as soon as one view is missing.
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

import com.elbeno.elvizo.R;

public final class ConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button NextButton5;

  /**
   * Uses the same R.id.confirm_pin_top_txt constant as ConfirmpinBinding. Because bind searches
   * only under the root it is given, each binding finds the view in its own layout.
   */
  @NonNull
  public final TextView confirmPinTopTxt;

  @NonNull
  public final FrameLayout connectedNativeAd;

  @NonNull
  public final FrameLayout nativeAdContainer5;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingConnected;

  private ConnectedBinding(@NonNull ConstraintLayout rootView, @NonNull Button NextButton5,
      @NonNull TextView confirmPinTopTxt, @NonNull FrameLayout connectedNativeAd,
      @NonNull FrameLayout nativeAdContainer5, @NonNull LinearLayout tutorialLayout,
      @NonNull TextView tvAdLoadingConnected) {
    this.rootView = rootView;
    this.NextButton5 = NextButton5;
    this.confirmPinTopTxt = confirmPinTopTxt;
    this.connectedNativeAd = connectedNativeAd;
    this.nativeAdContainer5 = nativeAdContainer5;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingConnected = tvAdLoadingConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params whether or not the root is attached. attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first null leaves id at that view's constant. For
      // example, id is R.id.connected_native_ad if only the two earlier views exist.
      id = R.id.NextButton5;
      Button NextButton5 = ViewBindings.findChildViewById(rootView, id);
      if (NextButton5 == null) {
        break missingId;
      }

      id = R.id.confirm_pin_top_txt;
      TextView confirmPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinTopTxt == null) {
        break missingId;
      }

      id = R.id.connected_native_ad;
      FrameLayout connectedNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (connectedNativeAd == null) {
        break missingId;
      }

      id = R.id.native_Ad_container5;
      FrameLayout nativeAdContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer5 == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingConnected;
      TextView tvAdLoadingConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingConnected == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // six lookups have succeeded.
      return new ConnectedBinding((ConstraintLayout) rootView, NextButton5, confirmPinTopTxt,
          connectedNativeAd, nativeAdContainer5, tutorialLayout, tvAdLoadingConnected);
    }
    // The thrown NullPointerException carries the resource name of id, so the message names the
    // missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
