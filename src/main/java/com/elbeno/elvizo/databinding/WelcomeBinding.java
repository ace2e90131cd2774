/*
 * Holds direct references to the views of the welcome layout, so callers can reach them without
 * repeated id lookups. The inflate methods build the view tree from R.layout.welcome and hand its
 * root to bind. bind looks up 27 required child views by id in a fixed order and passes them, with
 * the root cast to ConstraintLayout, to the private constructor. bind can also be called on a root
 * that was inflated elsewhere. Once built, the object exposes only final fields and getRoot and
 * keeps no other state.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class WelcomeBinding implements ViewBinding {
  /**
   * The same View object that was passed to bind, stored as a ConstraintLayout; getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the view found under the root by the matching id. bind throws
   * instead of leaving one null, so every field is non-null once an instance exists.
   */
  @NonNull
  public final Button NextButton;

  @NonNull
  public final TextView WelcomeBottomText;

  @NonNull
  public final TextView WelcomeBottomText3;

  @NonNull
  public final TextView WelcomeTopText;

  @NonNull
  public final LinearLayout beginInstructionBox;

  @NonNull
  public final FrameLayout flNativeAd;

  @NonNull
  public final LinearLayout homeBottomTxt;

  @NonNull
  public final ConstraintLayout homeFirstInit;

  @NonNull
  public final ConstraintLayout homeMainStart;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ConstraintLayout linearLayout9;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout nativeAdContainer1;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final Button startTransferBtn;

  @NonNull
  public final ConstraintLayout startTransferBtnContainer;

  @NonNull
  public final ConstraintLayout startTransferMainBox;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvAdLoadingWelcome;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView txtTip;

  @NonNull
  public final TextView txtTipBtm;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button NextButton,
      @NonNull TextView WelcomeBottomText, @NonNull TextView WelcomeBottomText3,
      @NonNull TextView WelcomeTopText, @NonNull LinearLayout beginInstructionBox,
      @NonNull FrameLayout flNativeAd, @NonNull LinearLayout homeBottomTxt,
      @NonNull ConstraintLayout homeFirstInit, @NonNull ConstraintLayout homeMainStart,
      @NonNull ImageView imageView17, @NonNull ImageView imageView3, @NonNull ImageView imageView8,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout7,
      @NonNull ConstraintLayout linearLayout9, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout nativeAdContainer1, @NonNull ImageView settingBtn,
      @NonNull Button startTransferBtn, @NonNull ConstraintLayout startTransferBtnContainer,
      @NonNull ConstraintLayout startTransferMainBox, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull TextView tvAdLoadingWelcome,
      @NonNull TextView tvSlogan, @NonNull TextView txtTip, @NonNull TextView txtTipBtm) {
    this.rootView = rootView;
    this.NextButton = NextButton;
    this.WelcomeBottomText = WelcomeBottomText;
    this.WelcomeBottomText3 = WelcomeBottomText3;
    this.WelcomeTopText = WelcomeTopText;
    this.beginInstructionBox = beginInstructionBox;
    this.flNativeAd = flNativeAd;
    this.homeBottomTxt = homeBottomTxt;
    this.homeFirstInit = homeFirstInit;
    this.homeMainStart = homeMainStart;
    this.imageView17 = imageView17;
    this.imageView3 = imageView3;
    this.imageView8 = imageView8;
    this.linearLayout = linearLayout;
    this.linearLayout7 = linearLayout7;
    this.linearLayout9 = linearLayout9;
    this.mainContainer = mainContainer;
    this.nativeAdContainer1 = nativeAdContainer1;
    this.settingBtn = settingBtn;
    this.startTransferBtn = startTransferBtn;
    this.startTransferBtnContainer = startTransferBtnContainer;
    this.startTransferMainBox = startTransferMainBox;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.tvAdLoadingWelcome = tvAdLoadingWelcome;
    this.tvSlogan = tvSlogan;
    this.txtTip = txtTip;
    this.txtTipBtm = txtTipBtm;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the root's
   * real class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and nothing is attached;
   * the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout params are generated, but always tells the inflater not
   * to attach and attaches by hand. That way the inflated root itself, not parent, reaches bind.
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind then throws, the inflated root is already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by other code. rootView must be a ConstraintLayout, or the cast at the
   * end throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.NextButton;
      // findChildViewById is generic, so each result is cast to the declared type on assignment. A
      // view with the right id but another class throws ClassCastException rather than taking the
      // missing-view path.
      Button NextButton = ViewBindings.findChildViewById(rootView, id);
      if (NextButton == null) {
        break missingId;
      }

      id = R.id.WelcomeBottomText;
      TextView WelcomeBottomText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeBottomText == null) {
        break missingId;
      }

      id = R.id.WelcomeBottomText3;
      TextView WelcomeBottomText3 = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeBottomText3 == null) {
        break missingId;
      }

      id = R.id.WelcomeTopText;
      TextView WelcomeTopText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeTopText == null) {
        break missingId;
      }

      // The lookup goes by the resource id begin_instruction_box, not by the camel-case field
      // name, so renaming the field does not change which view is found.
      id = R.id.begin_instruction_box;
      LinearLayout beginInstructionBox = ViewBindings.findChildViewById(rootView, id);
      if (beginInstructionBox == null) {
        break missingId;
      }

      id = R.id.fl_native_ad;
      FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAd == null) {
        break missingId;
      }

      id = R.id.home_bottom_txt;
      LinearLayout homeBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomTxt == null) {
        break missingId;
      }

      id = R.id.home_first_init;
      ConstraintLayout homeFirstInit = ViewBindings.findChildViewById(rootView, id);
      if (homeFirstInit == null) {
        break missingId;
      }

      id = R.id.home_main_start;
      ConstraintLayout homeMainStart = ViewBindings.findChildViewById(rootView, id);
      if (homeMainStart == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      ConstraintLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The id constant keeps the layout's exact spelling, native_Ad_container1, including its
      // mixed case; the field name is only the camel-case form.
      id = R.id.native_Ad_container1;
      FrameLayout nativeAdContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer1 == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.startTransferBtn;
      Button startTransferBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTransferBtn == null) {
        break missingId;
      }

      id = R.id.startTransferBtnContainer;
      ConstraintLayout startTransferBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTransferBtnContainer == null) {
        break missingId;
      }

      id = R.id.startTransferMainBox;
      ConstraintLayout startTransferMainBox = ViewBindings.findChildViewById(rootView, id);
      if (startTransferMainBox == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingWelcome;
      TextView tvAdLoadingWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingWelcome == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.txtTip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // Example: if the layout has every id except txtTipBtm, the 26 earlier lookups succeed and
      // id is left as R.id.txtTipBtm. The error then reads "Missing required view with ID: "
      // followed by its full resource name, of the form package:id/txtTipBtm.
      id = R.id.txtTipBtm;
      TextView txtTipBtm = ViewBindings.findChildViewById(rootView, id);
      if (txtTipBtm == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new WelcomeBinding((ConstraintLayout) rootView, NextButton, WelcomeBottomText,
          WelcomeBottomText3, WelcomeTopText, beginInstructionBox, flNativeAd, homeBottomTxt,
          homeFirstInit, homeMainStart, imageView17, imageView3, imageView8, linearLayout,
          linearLayout7, linearLayout9, mainContainer, nativeAdContainer1, settingBtn,
          startTransferBtn, startTransferBtnContainer, startTransferMainBox, textView4, textView6,
          tvAdLoadingWelcome, tvSlogan, txtTip, txtTipBtm);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message names
    // the view. Only the first missing id in lookup order is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
