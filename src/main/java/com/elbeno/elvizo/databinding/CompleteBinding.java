/*
 * Binds the complete layout: inflate loads it and then calls bind. bind finds seven required views
 * by id, in field order, and wraps them with the ConstraintLayout root in an immutable holder. The
 * first absent id stops bind with a NullPointerException naming it.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class CompleteBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout completeNativeAd;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed as the platform Button, so the view with id discover_more_Btn must be a Button or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Button discoverMoreBtn;

  @NonNull
  public final TextView displayPinBodyTxt;

  @NonNull
  public final TextView displayPinTopTxt;

  @NonNull
  public final FrameLayout nativeAdContainer3;

  @NonNull
  public final TextView tvAdLoadingComplete;

  /**
   * Called only from bind, which checks each argument for null first.
   */
  private CompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout completeNativeAd, @NonNull ConstraintLayout constraintLayout2,
      @NonNull Button discoverMoreBtn, @NonNull TextView displayPinBodyTxt,
      @NonNull TextView displayPinTopTxt, @NonNull FrameLayout nativeAdContainer3,
      @NonNull TextView tvAdLoadingComplete) {
    this.rootView = rootView;
    this.completeNativeAd = completeNativeAd;
    this.constraintLayout2 = constraintLayout2;
    this.discoverMoreBtn = discoverMoreBtn;
    this.displayPinBodyTxt = displayPinBodyTxt;
    this.displayPinTopTxt = displayPinTopTxt;
    this.nativeAdContainer3 = nativeAdContainer3;
    this.tvAdLoadingComplete = tvAdLoadingComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the complete layout's
    // root, not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.complete, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, else this throws NullPointerException. The
      // root is attached before bind runs and stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before every lookup, so when a view is missing the break carries its id. If
      // complete_native_ad is absent, no further lookups happen.
      id = R.id.complete_native_ad;
      FrameLayout completeNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (completeNativeAd == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.discover_more_Btn;
      Button discoverMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoverMoreBtn == null) {
        break missingId;
      }

      id = R.id.display_pin_body_txt;
      TextView displayPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.display_pin_top_txt;
      TextView displayPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinTopTxt == null) {
        break missingId;
      }

      id = R.id.native_Ad_container3;
      FrameLayout nativeAdContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer3 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingComplete;
      TextView tvAdLoadingComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingComplete == null) {
        break missingId;
      }

      // Reached with all seven views non-null; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new CompleteBinding((ConstraintLayout) rootView, completeNativeAd, constraintLayout2,
          discoverMoreBtn, displayPinBodyTxt, displayPinTopTxt, nativeAdContainer3,
          tvAdLoadingComplete);
    }
    // For a layout lacking tvAdLoadingComplete the message ends in id/tvAdLoadingComplete, since
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
