/*
 * Binds the clean_duplicate layout to fourteen typed view references plus its ConstraintLayout
 * root. inflate builds the view tree and defers to bind. bind checks each required id in turn and
 * builds the holder through the private constructor only once all are present. Any absent id ends
 * bind with a NullPointerException that names it, so a returned instance always has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class CleanDuplicateBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot; it is the rootView given to bind, after a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cleanDuplicateNativeAd;

  @NonNull
  public final TextView confirmPinBodyTxt;

  @NonNull
  public final TextView confirmPinTopTxt;

  @NonNull
  public final ImageView imageView18;

  /**
   * manualSelect and notRemoveBtn are ConstraintLayouts, not buttons, so bind throws
   * ClassCastException if the views with ids manual_select or not_remove_btn are of another class.
   */
  @NonNull
  public final ConstraintLayout manualSelect;

  @NonNull
  public final FrameLayout nativeAdContainer25;

  @NonNull
  public final ConstraintLayout notRemoveBtn;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingCleanDuplicate;

  @NonNull
  public final TextView tvCleanTotalSize;

  /**
   * This is the only way an instance is built, and bind passes arguments in this exact order.
   * Several neighbouring parameters share a type, so swapping two of the TextView arguments would
   * still compile but bind the wrong views.
   */
  private CleanDuplicateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cleanDuplicateNativeAd, @NonNull TextView confirmPinBodyTxt,
      @NonNull TextView confirmPinTopTxt, @NonNull ImageView imageView18,
      @NonNull ConstraintLayout manualSelect, @NonNull FrameLayout nativeAdContainer25,
      @NonNull ConstraintLayout notRemoveBtn, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView8,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingCleanDuplicate,
      @NonNull TextView tvCleanTotalSize) {
    this.rootView = rootView;
    this.cleanDuplicateNativeAd = cleanDuplicateNativeAd;
    this.confirmPinBodyTxt = confirmPinBodyTxt;
    this.confirmPinTopTxt = confirmPinTopTxt;
    this.imageView18 = imageView18;
    this.manualSelect = manualSelect;
    this.nativeAdContainer25 = nativeAdContainer25;
    this.notRemoveBtn = notRemoveBtn;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView8 = textView8;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingCleanDuplicate = tvAdLoadingCleanDuplicate;
    this.tvCleanTotalSize = tvCleanTotalSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false even when attaching is requested, so this returns the
    // clean_duplicate root itself rather than the parent.
    View root = inflater.inflate(R.layout.clean_duplicate, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true. The root is added before bind
      // checks its children, so it stays attached if bind fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanDuplicateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups follow field order. If two ids are missing, say imageView18 and
      // tutorial_layout, the message names imageView18, because it is searched first.
      id = R.id.clean_duplicate_native_ad;
      FrameLayout cleanDuplicateNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (cleanDuplicateNativeAd == null) {
        break missingId;
      }

      id = R.id.confirm_pin_body_txt;
      TextView confirmPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.confirm_pin_top_txt;
      TextView confirmPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinTopTxt == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.manual_select;
      ConstraintLayout manualSelect = ViewBindings.findChildViewById(rootView, id);
      if (manualSelect == null) {
        break missingId;
      }

      id = R.id.native_Ad_container25;
      FrameLayout nativeAdContainer25 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer25 == null) {
        break missingId;
      }

      id = R.id.not_remove_btn;
      ConstraintLayout notRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (notRemoveBtn == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // textView8 is searched after textView14, following field order rather than numeric order;
      // that order decides which id is reported when several are missing.
      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingCleanDuplicate;
      TextView tvAdLoadingCleanDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingCleanDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_clean_total_size;
      TextView tvCleanTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanTotalSize == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeeded; rootView must be a ConstraintLayout or the
      // cast throws.
      return new CleanDuplicateBinding((ConstraintLayout) rootView, cleanDuplicateNativeAd,
          confirmPinBodyTxt, confirmPinTopTxt, imageView18, manualSelect, nativeAdContainer25,
          notRemoveBtn, textView11, textView12, textView14, textView8, tutorialLayout,
          tvAdLoadingCleanDuplicate, tvCleanTotalSize);
    }
    // Resolves the int id to its package:type/entry resource name for the message; an id these
    // resources do not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
