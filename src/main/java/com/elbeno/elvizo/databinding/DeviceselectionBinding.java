/*
 * Wraps the deviceselection layout, whose root is a ConstraintLayout, and exposes its list, two
 * animation views, two frame containers, a linear layout and three text views as typed fields. The
 * inflate overloads create the tree without attaching it, optionally add it to a parent, and pass
 * the root to bind. bind resolves each required ID in a fixed order and returns a populated
 * instance, or throws an exception naming the first ID it did not find.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elbeno.elvizo.R;

public final class DeviceselectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView deviceListView;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final LottieAnimationView lottieAnim2;

  @NonNull
  public final FrameLayout nativeAdContainer7;

  @NonNull
  public final TextView selectDeviceBodyTxt;

  @NonNull
  public final TextView selectDeviceMainTxt;

  @NonNull
  public final FrameLayout selectDeviceNativeAd;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingDeviceSelection;

  /**
   * Several parameters share a type (the two LottieAnimationViews, the two FrameLayouts, and the
   * TextViews), so the call in bind must keep this exact order or fields would silently receive
   * the wrong view.
   */
  private DeviceselectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView deviceListView, @NonNull LottieAnimationView lottieAnim,
      @NonNull LottieAnimationView lottieAnim2, @NonNull FrameLayout nativeAdContainer7,
      @NonNull TextView selectDeviceBodyTxt, @NonNull TextView selectDeviceMainTxt,
      @NonNull FrameLayout selectDeviceNativeAd, @NonNull LinearLayout tutorialLayout,
      @NonNull TextView tvAdLoadingDeviceSelection) {
    this.rootView = rootView;
    this.deviceListView = deviceListView;
    this.lottieAnim = lottieAnim;
    this.lottieAnim2 = lottieAnim2;
    this.nativeAdContainer7 = nativeAdContainer7;
    this.selectDeviceBodyTxt = selectDeviceBodyTxt;
    this.selectDeviceMainTxt = selectDeviceMainTxt;
    this.selectDeviceNativeAd = selectDeviceNativeAd;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingDeviceSelection = tvAdLoadingDeviceSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceselectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceselectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent, if any, only supplies layout params, and the
    // returned view is the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.deviceselection, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceselectionBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value identifies the failed lookup after a break.
    int id;
    missingId: {
      id = R.id.deviceListView;
      ListView deviceListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListView == null) {
        break missingId;
      }

      // Resource names use snake_case while fields use camel case; the lookup depends only on the
      // R.id spelling.
      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.lottie_anim2;
      LottieAnimationView lottieAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim2 == null) {
        break missingId;
      }

      id = R.id.native_Ad_container7;
      FrameLayout nativeAdContainer7 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer7 == null) {
        break missingId;
      }

      id = R.id.select_device_body_txt;
      TextView selectDeviceBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceBodyTxt == null) {
        break missingId;
      }

      id = R.id.select_device_mainTxt;
      TextView selectDeviceMainTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceMainTxt == null) {
        break missingId;
      }

      id = R.id.select_device_native_ad;
      FrameLayout selectDeviceNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceNativeAd == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingDeviceSelection;
      TextView tvAdLoadingDeviceSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingDeviceSelection == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new DeviceselectionBinding((ConstraintLayout) rootView, deviceListView, lottieAnim,
          lottieAnim2, nativeAdContainer7, selectDeviceBodyTxt, selectDeviceMainTxt,
          selectDeviceNativeAd, tutorialLayout, tvAdLoadingDeviceSelection);
    }
    // Only reached when a lookup broke out of the block; the message carries the full resource
    // name of the first missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
