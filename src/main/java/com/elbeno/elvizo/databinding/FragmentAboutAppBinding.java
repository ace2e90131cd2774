/*
 * Provides typed, direct access to the eight required child views of the fragment_about_app
 * layout, including a NestedScrollView and two FrameLayouts. Callers either inflate, which builds
 * the tree from R.layout.fragment_about_app and may add it to a parent, or call bind on a root
 * they already have. bind looks up each child id in a fixed order and constructs the binding once
 * every view is found. The first missing id stops the process with a NullPointerException naming
 * that resource.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

/**
 * Fields are final and set only by the private constructor, so each instance keeps the views found
 * during the single bind call that created it.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so this type must match the
   * layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView WelcomeTopText;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final FrameLayout settingNativeAd;

  @NonNull
  public final FrameLayout settingNativeAdContainer23;

  @NonNull
  public final TextView tvAdLoadingSetting;

  private FragmentAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView WelcomeTopText, @NonNull ImageView backBtn,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout9,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout settingNativeAd,
      @NonNull FrameLayout settingNativeAdContainer23, @NonNull TextView tvAdLoadingSetting) {
    this.rootView = rootView;
    this.WelcomeTopText = WelcomeTopText;
    this.backBtn = backBtn;
    this.linearLayout7 = linearLayout7;
    this.linearLayout9 = linearLayout9;
    this.nestedScrollView = nestedScrollView;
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
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent, when given, only supplies layout params,
    // so root is always the layout's own top view that bind expects.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id left at the lookup that failed.
    missingId: {
      id = R.id.WelcomeTopText;
      // Each check happens in sequence, so the earliest missing view is the one reported even if
      // others are also absent.
      TextView WelcomeTopText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeTopText == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      // Throws ClassCastException rather than the missing-view error if the passed root is not a
      // ConstraintLayout.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, WelcomeTopText, backBtn,
          linearLayout7, linearLayout9, nestedScrollView, settingNativeAd,
          settingNativeAdContainer23, tvAdLoadingSetting);
    }
    // Only reached after a failed lookup; the name comes back as package:type/name, so a missing
    // backBtn yields a name ending in id/backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name; no binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
