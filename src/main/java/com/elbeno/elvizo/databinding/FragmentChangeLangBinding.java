/*
 * Binds the fragment_change_lang layout, exposing its eight required child views, among them the
 * RecyclerView countryRv, as typed final fields. The inflate overloads create the tree from
 * R.layout.fragment_change_lang, attach it to a parent when asked, and delegate to bind. bind
 * walks the child ids in a set order and builds the binding only after every lookup succeeds. If
 * any view is absent it throws a NullPointerException carrying the resource name of the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

/**
 * Immutable holder: the private constructor assigns every final field once, and bind is the only
 * code that calls it.
 */
public final class FragmentChangeLangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView WelcomeTopText;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as RecyclerView, so bind's assignment fails with ClassCastException if the country_rv
   * element is of another class.
   */
  @NonNull
  public final RecyclerView countryRv;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final FrameLayout settingNativeAd;

  @NonNull
  public final FrameLayout settingNativeAdContainer23;

  @NonNull
  public final TextView tvAdLoadingSetting;

  private FragmentChangeLangBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView WelcomeTopText, @NonNull ImageView backBtn,
      @NonNull RecyclerView countryRv, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout9, @NonNull FrameLayout settingNativeAd,
      @NonNull FrameLayout settingNativeAdContainer23, @NonNull TextView tvAdLoadingSetting) {
    this.rootView = rootView;
    this.WelcomeTopText = WelcomeTopText;
    this.backBtn = backBtn;
    this.countryRv = countryRv;
    this.linearLayout7 = linearLayout7;
    this.linearLayout9 = linearLayout9;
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
  public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this returns the layout root, not the parent; attaching is
    // done by hand afterward so bind always gets the right view.
    View root = inflater.inflate(R.layout.fragment_change_lang, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeLangBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so a break from this labeled block leaves it holding the
    // view that was not found.
    missingId: {
      id = R.id.WelcomeTopText;
      // Lookups run top to bottom and stop at the first failure, so later missing views go
      // unreported.
      TextView WelcomeTopText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeTopText == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.country_rv;
      RecyclerView countryRv = ViewBindings.findChildViewById(rootView, id);
      if (countryRv == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise bind throws
      // ClassCastException.
      return new FragmentChangeLangBinding((ConstraintLayout) rootView, WelcomeTopText, backBtn,
          countryRv, linearLayout7, linearLayout9, settingNativeAd, settingNativeAdContainer23,
          tvAdLoadingSetting);
    }
    // Reached only via a break; getResourceName yields the package:type/name form of the id, for
    // example a name ending in id/country_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
