/*
 * Holds typed references to the views of the progress layout so callers can reach them without
 * repeated lookups. Either inflate overload reads the layout resource and hands its root to bind.
 * bind finds twelve required descendants by ID and passes them, with the root, to the private
 * constructor, which stores them in final fields. The root must be a ConstraintLayout, since bind
 * casts to it. If a required view is absent, bind stops at the first one in its lookup order and
 * throws a NullPointerException naming that ID, so it never returns a partly filled instance.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elbeno.elvizo.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public final class ProgressBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is exposed only through getRoot, which returns it typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayPinBodyTxt;

  @NonNull
  public final TextView displayPinTopTxt;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final FrameLayout nativeAdContainer10;

  @NonNull
  public final TextView percentView;

  @NonNull
  public final LinearLayout pinContainer;

  /**
   * Typed as the ring-progress library's view, so the layout must declare that class or a subclass
   * under progressBar1; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ColorfulRingProgressView progressBar1;

  @NonNull
  public final TextView progressDetailText;

  @NonNull
  public final FrameLayout progressNativeAd;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingProgress;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a view; each field is assigned once here and never changes.
   */
  private ProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayPinBodyTxt, @NonNull TextView displayPinTopTxt,
      @NonNull LottieAnimationView lottieAnim, @NonNull FrameLayout nativeAdContainer10,
      @NonNull TextView percentView, @NonNull LinearLayout pinContainer,
      @NonNull ColorfulRingProgressView progressBar1, @NonNull TextView progressDetailText,
      @NonNull FrameLayout progressNativeAd, @NonNull TextView progressText,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingProgress) {
    this.rootView = rootView;
    this.displayPinBodyTxt = displayPinBodyTxt;
    this.displayPinTopTxt = displayPinTopTxt;
    this.lottieAnim = lottieAnim;
    this.nativeAdContainer10 = nativeAdContainer10;
    this.percentView = percentView;
    this.pinContainer = pinContainer;
    this.progressBar1 = progressBar1;
    this.progressDetailText = progressDetailText;
    this.progressNativeAd = progressNativeAd;
    this.progressText = progressText;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingProgress = tvAdLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not turned into layout
   * params; the caller must attach the returned root itself.
   */
  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always using attachToRoot false lets LayoutInflater build layout
    // params that suit the parent, yet still return the inflated root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.progress, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error message reports.
    int id;
    // The lookups below run in a fixed order and leave this block on the first null; the return at
    // the end is reached only when all twelve succeed.
    missingId: {
      id = R.id.display_pin_body_txt;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID; a view of another class under this ID fails with a ClassCastException at this
      // assignment instead.
      TextView displayPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.display_pin_top_txt;
      TextView displayPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinTopTxt == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.native_Ad_container10;
      FrameLayout nativeAdContainer10 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer10 == null) {
        break missingId;
      }

      id = R.id.percentView;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ColorfulRingProgressView progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressDetailText;
      TextView progressDetailText = ViewBindings.findChildViewById(rootView, id);
      if (progressDetailText == null) {
        break missingId;
      }

      id = R.id.progress_native_ad;
      FrameLayout progressNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (progressNativeAd == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingProgress;
      TextView tvAdLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingProgress == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ProgressBinding((ConstraintLayout) rootView, displayPinBodyTxt, displayPinTopTxt,
          lottieAnim, nativeAdContainer10, percentView, pinContainer, progressBar1,
          progressDetailText, progressNativeAd, progressText, tutorialLayout, tvAdLoadingProgress);
    }
    // Example: if display_pin_body_txt is found but display_pin_top_txt is not, id still holds
    // R.id.display_pin_top_txt, and getResourceName yields a name of the form
    // package:id/display_pin_top_txt for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
