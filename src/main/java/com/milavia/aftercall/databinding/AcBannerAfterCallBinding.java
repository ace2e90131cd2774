/*
 * Binds the ac_banner_after_call layout, a ConstraintLayout root holding a FrameLayout and a
 * LottieAnimationView, into typed fields. The same class serves standalone inflation and binding
 * as an included layout: AcActivityMainBinding passes the include's root to bind, which checks the
 * two children and fails with a NullPointerException naming the first missing id.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcBannerAfterCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it names the root itself, not a child.
   */
  @NonNull
  public final ConstraintLayout acAdAfterCallLayout;

  @NonNull
  public final FrameLayout acAdLayout;

  @NonNull
  public final LottieAnimationView acImgLottieAdsLoading;

  private AcBannerAfterCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout acAdAfterCallLayout, @NonNull FrameLayout acAdLayout,
      @NonNull LottieAnimationView acImgLottieAdsLoading) {
    this.rootView = rootView;
    this.acAdAfterCallLayout = acAdAfterCallLayout;
    this.acAdLayout = acAdLayout;
    this.acImgLottieAdsLoading = acImgLottieAdsLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcBannerAfterCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcBannerAfterCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ac_banner_after_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcBannerAfterCallBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      // The root is cast, not looked up; a root of another type throws ClassCastException before
      // any child is checked.
      ConstraintLayout acAdAfterCallLayout = (ConstraintLayout) rootView;

      id = R.id.ac_ad_layout;
      FrameLayout acAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (acAdLayout == null) {
        break missingId;
      }

      id = R.id.ac_img_lottie_ads_loading;
      LottieAnimationView acImgLottieAdsLoading = ViewBindings.findChildViewById(rootView, id);
      if (acImgLottieAdsLoading == null) {
        break missingId;
      }

      return new AcBannerAfterCallBinding((ConstraintLayout) rootView, acAdAfterCallLayout,
          acAdLayout, acImgLottieAdsLoading);
    }
    // id still holds whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
