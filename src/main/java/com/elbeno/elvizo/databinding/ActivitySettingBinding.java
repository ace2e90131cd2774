/*
 * Binds the activity_setting layout: inflate loads it, and bind fetches five required views by id.
 * bind builds an immutable holder around the ConstraintLayout root only when every lookup
 * succeeds, and otherwise throws with the first missing id.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Typed FragmentContainerView, so bind requires the view with id nav_host_fragment to be that
   * class or a subclass.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout settingNativeAd;

  @NonNull
  public final FrameLayout settingNativeAdContainer23;

  @NonNull
  public final TextView tvAdLoadingSetting;

  /**
   * Only bind calls this, with every view already checked non-null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull FragmentContainerView navHostFragment,
      @NonNull FrameLayout settingNativeAd, @NonNull FrameLayout settingNativeAdContainer23,
      @NonNull TextView tvAdLoadingSetting) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.navHostFragment = navHostFragment;
    this.settingNativeAd = settingNativeAd;
    this.settingNativeAdContainer23 = settingNativeAdContainer23;
    this.tvAdLoadingSetting = tvAdLoadingSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind needs; the
    // parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, leaving its id in id. For example,
      // if bannerContainer is absent, nav_host_fragment and the rest are never searched.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.setting_native_ad;
      FrameLayout settingNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (settingNativeAd == null) {
        break missingId;
      }

      id = R.id.setting_native_Ad_container23;
      FrameLayout settingNativeAdContainer23 = ViewBindings.findChildViewById(rootView, id);
      if (settingNativeAdContainer23 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingSetting;
      TextView tvAdLoadingSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingSetting == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ConstraintLayout; otherwise
      // ClassCastException is thrown here, after all five lookups passed.
      return new ActivitySettingBinding((ConstraintLayout) rootView, bannerContainer,
          navHostFragment, settingNativeAd, settingNativeAdContainer23, tvAdLoadingSetting);
    }
    // Names the missing view by its resource name, such as one ending in id/tvAdLoadingSetting,
    // and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
