/*
 * Maps the views of the paywall_1 layout onto typed, non-null public fields, so screen code can
 * reach each view without searching by ID. Both inflate overloads inflate that layout and delegate
 * to bind, which can also be called directly on a view inflated elsewhere from the same layout.
 * bind resolves twenty-five IDs one after another and builds the binding only when every one is
 * present. Otherwise it throws with the resource name of the first absent ID. Compared with
 * Paywall0Binding, it has four extra numbered guidelines and two generic image views, and it has
 * no menu button, plan price text, basic and gold plan images, or lottieAnim.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

/**
 * All fields are assigned once in the constructor, so the object is a fixed snapshot of one
 * inflated view tree.
 */
public final class Paywall1Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; every other field is public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPremium;

  @NonNull
  public final TextView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The four numbered guidelines are required by bind even though they are layout guides, so each
   * needs its ID in the layout.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guidelineVertical;

  /**
   * Resolved from the ID image_view, while imageView2 comes from the ID imageView2. The two IDs
   * follow different naming styles but map to similarly named fields.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final AppCompatButton subscribeBtn;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvBackup;

  @NonNull
  public final TextView tvCancelAnytime;

  @NonNull
  public final TextView tvGetRid;

  @NonNull
  public final TextView tvPlanDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSpecialOfr;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlimitedTransfer;

  @NonNull
  public final TextView workSmarter;

  /**
   * Private so that construction goes only through bind, which checks every view before passing it
   * here.
   */
  private Paywall1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPremium, @NonNull TextView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull Guideline guidelineVertical, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imgStar,
      @NonNull LinearLayoutCompat layoutContent, @NonNull AppCompatButton subscribeBtn,
      @NonNull TextView tvAds, @NonNull TextView tvBackup, @NonNull TextView tvCancelAnytime,
      @NonNull TextView tvGetRid, @NonNull TextView tvPlanDescription, @NonNull TextView tvPrice,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSpecialOfr, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle, @NonNull TextView tvUnlimitedTransfer,
      @NonNull TextView workSmarter) {
    this.rootView = rootView;
    this.clPremium = clPremium;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guidelineVertical = guidelineVertical;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imgStar = imgStar;
    this.layoutContent = layoutContent;
    this.subscribeBtn = subscribeBtn;
    this.tvAds = tvAds;
    this.tvBackup = tvBackup;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvGetRid = tvGetRid;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPrice = tvPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvSpecialOfr = tvSpecialOfr;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvUnlimitedTransfer = tvUnlimitedTransfer;
    this.workSmarter = workSmarter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout handed to bind, the view a caller puts on screen.
    return rootView;
  }

  @NonNull
  public static Paywall1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and its layout
    // attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Paywall1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view rather than parent. parent,
    // when given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.paywall_1, parent, false);
    if (attachToParent) {
      // When true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing ID throws only after root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Searches rootView and all of its descendants for each required ID. It can bind any view tree
   * that holds those IDs, not only one made by inflate.
   */
  @NonNull
  public static Paywall1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this labeled block, skipping construction and falling through
    // to the exception.
    missingId: {
      // id is updated before each lookup so that it names the failing view once control leaves the
      // block.
      id = R.id.cl_premium;
      ConstraintLayout clPremium = ViewBindings.findChildViewById(rootView, id);
      // The first absent view ends the search. Views already found are dropped, and any later
      // missing IDs go unreported until this one is present.
      if (clPremium == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Required like any other view; with no view carrying this ID, bind throws with its name.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tv_backup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tv_cancel_anytime;
      TextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = R.id.tv_get_rid;
      TextView tvGetRid = ViewBindings.findChildViewById(rootView, id);
      if (tvGetRid == null) {
        break missingId;
      }

      id = R.id.tv_plan_description;
      TextView tvPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_special_ofr;
      TextView tvSpecialOfr = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOfr == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlimited_transfer;
      TextView tvUnlimitedTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedTransfer == null) {
        break missingId;
      }

      id = R.id.work_smarter;
      TextView workSmarter = ViewBindings.findChildViewById(rootView, id);
      if (workSmarter == null) {
        break missingId;
      }

      // Reached only after all twenty-five views are found. The cast assumes rootView is itself a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new Paywall1Binding((ConstraintLayout) rootView, clPremium, close, constraintLayout,
          guideline2, guideline3, guideline4, guideline5, guidelineVertical, imageView, imageView2,
          imgStar, layoutContent, subscribeBtn, tvAds, tvBackup, tvCancelAnytime, tvGetRid,
          tvPlanDescription, tvPrice, tvPrivacy, tvSpecialOfr, tvTerms, tvTitle,
          tvUnlimitedTransfer, workSmarter);
    }
    // Converts the numeric ID into a readable name. For example, a failed guideline3 lookup yields
    // a name of the form package:id/guideline3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException so no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
