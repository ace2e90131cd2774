/*
 * Keeps typed references to the views of the display_size layout so callers reach them without
 * repeated id lookups. Both inflate overloads build the tree from R.layout.display_size and hand
 * its root to bind, which resolves each required child id in turn. It constructs the binding only
 * when all eight children are found. bind also works on a view inflated elsewhere, as long as its
 * root is a ConstraintLayout. A missing child ends construction with a NullPointerException naming
 * the absent resource.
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

/**
 * Instances are immutable: every field is final and set once by the private constructor, so a
 * binding reflects exactly the views present when bind ran.
 */
public final class DisplaySizeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; typed as ConstraintLayout because bind casts
   * the incoming view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmPinBodyTxt;

  @NonNull
  public final TextView confirmPinTopTxt;

  @NonNull
  public final FrameLayout displaySizeNativeAd;

  @NonNull
  public final TextView displaySizeTotal;

  @NonNull
  public final FrameLayout nativeAdContainer24;

  @NonNull
  public final Button startTransferDisplayBtn;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingDisplaySize;

  private DisplaySizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmPinBodyTxt, @NonNull TextView confirmPinTopTxt,
      @NonNull FrameLayout displaySizeNativeAd, @NonNull TextView displaySizeTotal,
      @NonNull FrameLayout nativeAdContainer24, @NonNull Button startTransferDisplayBtn,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingDisplaySize) {
    this.rootView = rootView;
    this.confirmPinBodyTxt = confirmPinBodyTxt;
    this.confirmPinTopTxt = confirmPinTopTxt;
    this.displaySizeNativeAd = displaySizeNativeAd;
    this.displaySizeTotal = displaySizeTotal;
    this.nativeAdContainer24 = nativeAdContainer24;
    this.startTransferDisplayBtn = startTransferDisplayBtn;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingDisplaySize = tvAdLoadingDisplaySize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplaySizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplaySizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; false still lets a non-null parent supply
    // layout params, and attaching separately keeps the returned view the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.display_size, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplaySizeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // error path with id still holding the failing resource.
    missingId: {
      id = R.id.confirm_pin_body_txt;
      // Lookups run in a fixed order, so when several views are absent only the first one checked
      // is reported.
      TextView confirmPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.confirm_pin_top_txt;
      TextView confirmPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinTopTxt == null) {
        break missingId;
      }

      id = R.id.display_size_native_ad;
      FrameLayout displaySizeNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (displaySizeNativeAd == null) {
        break missingId;
      }

      id = R.id.displaySizeTotal;
      TextView displaySizeTotal = ViewBindings.findChildViewById(rootView, id);
      if (displaySizeTotal == null) {
        break missingId;
      }

      id = R.id.native_Ad_container24;
      FrameLayout nativeAdContainer24 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer24 == null) {
        break missingId;
      }

      id = R.id.startTransferDisplayBtn;
      Button startTransferDisplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTransferDisplayBtn == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingDisplaySize;
      TextView tvAdLoadingDisplaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingDisplaySize == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the layout's top element is
      // not a ConstraintLayout.
      return new DisplaySizeBinding((ConstraintLayout) rootView, confirmPinBodyTxt,
          confirmPinTopTxt, displaySizeNativeAd, displaySizeTotal, nativeAdContainer24,
          startTransferDisplayBtn, tutorialLayout, tvAdLoadingDisplaySize);
    }
    // Reached only through a break; getResourceName renders the id as package:type/name, so a
    // missing tutorial_layout is reported with a name ending in id/tutorial_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
