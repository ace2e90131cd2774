/*
 * Turns the activity_premium layout into an object holding typed references to twenty of its
 * views. inflate loads the layout and hands the root to bind. bind looks each required view up by
 * id in a fixed order and calls the private constructor only when all twenty are found. Every
 * reference is final and set once, and callers reach the root through getRoot. A layout lacking
 * any of these ids makes bind throw, naming the first absent id, so a partly filled instance never
 * exists.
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

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept private and typed as ConstraintLayout; getRoot is
   * the only way out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonMenu;

  @NonNull
  public final ConstraintLayout clPremium;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imgPlanBasic;

  @NonNull
  public final ImageView imgPremiumGold;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  /**
   * Typed ImageView, so the view with id lottie_anim must be an ImageView or a subclass; otherwise
   * the assignment in bind throws ClassCastException before the null check runs.
   */
  @NonNull
  public final ImageView lottieAnim;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvBackup;

  /**
   * Despite the tv prefix this is an AppCompatButton, and bind requires the view with id tv_buy to
   * be one.
   */
  @NonNull
  public final AppCompatButton tvBuy;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvPlanDescription;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvPlanPrice1;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlimitedTransfer;

  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonMenu, @NonNull ConstraintLayout clPremium,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineVertical,
      @NonNull ImageView imgPlanBasic, @NonNull ImageView imgPremiumGold, @NonNull ImageView imgStar,
      @NonNull LinearLayoutCompat layoutContent, @NonNull ImageView lottieAnim,
      @NonNull TextView tvAds, @NonNull TextView tvBackup, @NonNull AppCompatButton tvBuy,
      @NonNull TextView tvNotNow, @NonNull TextView tvPlanDescription, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPlanPrice1, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle, @NonNull TextView tvUnlimitedTransfer) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.clPremium = clPremium;
    this.constraintLayout = constraintLayout;
    this.guidelineVertical = guidelineVertical;
    this.imgPlanBasic = imgPlanBasic;
    this.imgPremiumGold = imgPremiumGold;
    this.imgStar = imgStar;
    this.layoutContent = layoutContent;
    this.lottieAnim = lottieAnim;
    this.tvAds = tvAds;
    this.tvBackup = tvBackup;
    this.tvBuy = tvBuy;
    this.tvNotNow = tvNotNow;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPlanPrice1 = tvPlanPrice1;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvUnlimitedTransfer = tvUnlimitedTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater ignores the root's layout_
   * attributes in the XML and builds no layout params for it.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, even when the caller asks to attach. The parent still
    // supplies layout params for the root, but inflate returns the root itself rather than the
    // parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException. Attaching happens before bind, so if a view is missing the root
      // stays added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one made by inflate; rootView
   * itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break leaves id on the view that failed.
      // The lookup order is therefore the order in which missing views are reported.
      id = R.id.button_menu;
      AppCompatButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.cl_premium;
      ConstraintLayout clPremium = ViewBindings.findChildViewById(rootView, id);
      if (clPremium == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.img_plan_basic;
      ImageView imgPlanBasic = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanBasic == null) {
        break missingId;
      }

      id = R.id.img_premium_gold;
      ImageView imgPremiumGold = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumGold == null) {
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

      id = R.id.lottie_anim;
      ImageView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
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

      id = R.id.tv_buy;
      AppCompatButton tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tv_plan_description;
      TextView tvPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDescription == null) {
        break missingId;
      }

      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_price1;
      TextView tvPlanPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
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

      // Reached only when all twenty lookups returned non-null. The cast of rootView comes last,
      // so a root of another class throws ClassCastException only after every child was found.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, buttonMenu, clPremium,
          constraintLayout, guidelineVertical, imgPlanBasic, imgPremiumGold, imgStar, layoutContent,
          lottieAnim, tvAds, tvBackup, tvBuy, tvNotNow, tvPlanDescription, tvPlanPrice, tvPlanPrice1,
          tvPrivacy, tvTerms, tvTitle, tvUnlimitedTransfer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a layout
    // lacking tv_buy gives a message ending in id/tv_buy. An id these resources do not know makes
    // this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
